// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.pushnotifications;

public interface OnNotificationListener {
    void onNotificationReceived(String data);
}
