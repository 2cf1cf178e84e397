// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.ads;

public interface OnAdsListener {
    void AdAvailable(String networkName);

    void AdNotAvailable(String networkName);

    void AdStart();

    void AdFinished(String rewardJson);
}
