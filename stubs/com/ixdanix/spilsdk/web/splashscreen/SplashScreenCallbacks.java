// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.web.splashscreen;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public class SplashScreenCallbacks {
    private final OnSplashScreenListener listener;

    public SplashScreenCallbacks(OnSplashScreenListener listener) {
        this.listener = listener;
    }

    public void splashScreenOpen() {
        listener.SplashScreenOpen();
    }

    public void splashScreenOpenShop() {
        listener.SplashScreenOpenShop();
    }

    public void splashScreenClosed() {
        listener.SplashScreenClosed();
    }

    public void splashScreenNotAvailable() {
        listener.SplashScreenNotAvailable();
    }

    public void splashScreenError(ErrorCodes error) {
        listener.SplashScreenError(error);
    }
}
