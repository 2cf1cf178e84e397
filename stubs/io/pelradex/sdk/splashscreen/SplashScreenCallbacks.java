// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.splashscreen;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class SplashScreenCallbacks {
    private final OnSplashScreenListener listener;

    public SplashScreenCallbacks(OnSplashScreenListener listener) {
        this.listener = listener;
    }

    public void splashScreenAvailable(String splashScreenData) {
        if (listener != null) {
            listener.SplashScreenAvailable(splashScreenData);
        }
    }

    public void splashScreenClosed() {
        if (listener != null) {
            listener.SplashScreenClosed();
        }
    }

    public void splashScreenData(String splashScreenData) {
        if (listener != null) {
            listener.SplashScreenData(splashScreenData);
        }
    }

    public void splashScreenError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.SplashScreenError(errorCode);
        }
    }

    public void splashScreenNotAvailable() {
        if (listener != null) {
            listener.SplashScreenNotAvailable();
        }
    }

    public void splashScreenOpen() {
        if (listener != null) {
            listener.SplashScreenOpen();
        }
    }

    public void splashScreenOpenShop() {
        if (listener != null) {
            listener.SplashScreenOpenShop();
        }
    }
}
