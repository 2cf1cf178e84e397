// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.splashscreen;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnSplashScreenListener {
    void SplashScreenAvailable(String splashScreenData);

    void SplashScreenClosed();

    void SplashScreenData(String splashScreenData);

    void SplashScreenError(ErrorCodes errorCode);

    void SplashScreenNotAvailable();

    void SplashScreenOpen();

    void SplashScreenOpenShop();
}
