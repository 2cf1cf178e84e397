// Stand-in for the AppLovin SDK: initialisation only records the context it was given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "11.4.4";

    private static Context initializedWith;

    public static void initializeSdk(Context context) {
        // Only records the context; the real AppLovin SDK starts initialising here.
        initializedWith = context;
    }

    public static Context getInitializedContext() {
        return initializedWith;
    }
}
