// Stand-in for the AppLovin SDK's privacy settings: kept in the given context's preferences.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLovinPrivacySettings {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin.privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        prefs(context).edit().putBoolean("has_user_consent", consent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean("has_user_consent", false);
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        prefs(context).edit().putBoolean("is_age_restricted_user", restricted).apply();
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return prefs(context).getBoolean("is_age_restricted_user", false);
    }
}
