// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.pushnotifications;

public class NotificationDataCallbacks {
    private final OnNotificationListener listener;

    public NotificationDataCallbacks(OnNotificationListener listener) {
        this.listener = listener;
    }

    public void notificationReceived(String data) {
        listener.onNotificationReceived(data);
    }
}
