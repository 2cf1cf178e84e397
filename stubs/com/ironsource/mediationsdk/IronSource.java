// Stand-in for the IronSource SDK: keeps the consent and the activity it is resumed with.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static Boolean consent;
    private static Activity resumedActivity;

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static Boolean getConsent() {
        return consent;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static Activity getResumedActivity() {
        return resumedActivity;
    }
}
