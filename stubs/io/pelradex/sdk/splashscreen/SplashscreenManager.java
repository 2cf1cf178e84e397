// Stand-in for the Pelradex SDK's splash screen state: the URL of the splash screen waiting to be shown.
package io.pelradex.sdk.splashscreen;

import android.content.Context;

public class SplashscreenManager {
    private static final SplashscreenManager INSTANCE = new SplashscreenManager();

    private String delayedSplashscreen;

    public static SplashscreenManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getDelayedSplashscreen() {
        return delayedSplashscreen;
    }

    public void setDelayedSplashscreen(String url) {
        delayedSplashscreen = url;
    }
}
