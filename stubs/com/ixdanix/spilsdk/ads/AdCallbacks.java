// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.ads;

public class AdCallbacks {
    private final OnAdsListener listener;

    public AdCallbacks(OnAdsListener listener) {
        this.listener = listener;
    }

    public void adAvailable(String networkName) {
        listener.AdAvailable(networkName);
    }

    public void adNotAvailable(String networkName) {
        listener.AdNotAvailable(networkName);
    }

    public void adStart() {
        listener.AdStart();
    }

    public void adFinished(String rewardJson) {
        listener.AdFinished(rewardJson);
    }
}
