// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.localization;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class LocalizationCallbacks {
    private final OnLocalizationListener listener;

    public LocalizationCallbacks(OnLocalizationListener listener) {
        this.listener = listener;
    }

    public void localizationAvailable(String locale, boolean isDefaultLocale) {
        if (listener != null) {
            listener.LocalizationAvailable(locale, isDefaultLocale);
        }
    }

    public void localizationError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.LocalizationError(errorCode);
        }
    }

    public void localizationNotAvailable() {
        if (listener != null) {
            listener.LocalizationNotAvailable();
        }
    }
}
