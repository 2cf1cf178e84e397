package com.ixdanix.spilsdk.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdanix.spilsdk.SpilSdk;

public class NotificationScheduleReceiver extends BroadcastReceiver {

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    public void onReceive(Context context, Intent intent) {
        // getExtras() returns null when the intent has no extras, which would throw here.
        final String notificationTitle = intent.getExtras().getString("notificationTitle", null);
        final String notificationMessage = intent.getExtras().getString("notificationMessage", null);
        final String notificationId = intent.getExtras().getString("notificationId", null);
        // Defaults to 0 when absent, so such notifications share request code 0.
        final int notificationRequestCode = intent.getExtras().getInt("notificationRequestCode", 0);

        // All three strings are required; if any is missing the broadcast is ignored and nothing
        // is shown or tracked.
        if (notificationTitle != null && notificationMessage != null && notificationId != null) {
            // We have received a notification locally
            SpilSdk.getInstance(context).sendNotificationEvent(notificationId, "notificationReceived", false);

            // The event is sent before the notification is shown, so tracking happens even if
            // showing fails.
            NotificationUtil.showLocalNotification(context, notificationTitle, notificationMessage, notificationId,
                    notificationRequestCode);

            // getExtras() returns a copy of the extras, so these removals do not change the
            // intent's own extras.
            intent.getExtras().remove("notificationTitle");
            intent.getExtras().remove("notificationMessage");
            intent.getExtras().remove("notificationId");
            intent.getExtras().remove("notificationRequestCode");
        }
    }
}
