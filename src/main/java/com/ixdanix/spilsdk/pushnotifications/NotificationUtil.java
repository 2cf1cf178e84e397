/*
 * Posts one local notification that reopens the app. On Android 8 and later it first registers the
 * channel. It then attaches a launch intent carrying the notification id, picks an icon and posts
 * under the request code.
 */
package com.ixdanix.spilsdk.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationUtil {

    /**
     * Every notification posted here uses this one channel.
     */
    static final String CHANNEL_ID = "spil_local_notifications";

    /**
     * Posts a local notification that opens the app, under the request code as its id, on the
     * SDK's own channel where the Android version needs one.
     */
    public static void showLocalNotification(Context context, String title, String message, String notificationId, int requestCode) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an id that already exists only updates its name, so this can run on
            // every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // This is null when the package has no launcher activity; the notification is then posted
        // with no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("notificationId", notificationId);
            // The request code also keys the PendingIntent, so FLAG_UPDATE_CURRENT gives a
            // repeated code the new notificationId extra. Android 12 and later require the
            // explicit FLAG_IMMUTABLE.
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        // An icon of 0 means the application declares none, so the system default icon is used
        // instead.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);

        // The request code is the notification id, so two calls with request code 7 leave one
        // notification showing the second call's text.
        manager.notify(requestCode, builder.build());
    }
}
