/*
 * Receives a broadcast carrying a "referrer" extra and saves it to a private preferences file.
 * When the extension context already exists, it also forwards the referrer to the runtime as an
 * installreferrer:updated status event. GoogleAnalyticsController.getInstallReferrer reads the
 * same file and key, so these two constants link the writer to the reader.
 */
package com.elsarix.extension.googleanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elsarix.extension.googleanalytics.events.InstallReferrerEvent;
import com.elsarix.extension.googleanalytics.utils.Logger;

public class InstallReferrerReceiver extends BroadcastReceiver
{
    public static final String  TAG                     = InstallReferrerReceiver.class.getSimpleName();

    public static final String  PREFERENCES             = "dtga";
    public static final String  PREFERENCE_REFERRER     = "dtga_referrer";


    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = intent.getStringExtra( "referrer" );
        Logger.d( TAG, "onReceive(): %s", referrer );

        try
        {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString( PREFERENCE_REFERRER, referrer );
            // commit writes synchronously, so the value is stored before the event announces it or
            // a later read looks for it.
            editor.commit();

            // With no live context the referrer is still saved and can be read on demand
            // afterwards.
            if (GoogleAnalyticsExtension.context != null)
                GoogleAnalyticsExtension.context.dispatchStatusEventAsync("installreferrer:updated", InstallReferrerEvent.formatForEvent(referrer));
        }
        catch (Exception e) {}

    }

}
