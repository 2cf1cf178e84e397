// Stand-in for the IronSource SDK's integration helper: logs the check and keeps the activity.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private static Activity validatedWith;

    public static void validateIntegration(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("validateIntegration needs an activity");
        }
        validatedWith = activity;
        Log.i("IntegrationHelper", "Verifying integration for " + activity.getPackageName());
    }

    public static Activity getValidatedActivity() {
        return validatedWith;
    }
}
