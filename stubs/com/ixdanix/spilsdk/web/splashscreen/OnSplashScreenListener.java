// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.web.splashscreen;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnSplashScreenListener {
    void SplashScreenOpen();

    void SplashScreenOpenShop();

    void SplashScreenClosed();

    void SplashScreenNotAvailable();

    void SplashScreenError(ErrorCodes error);
}
