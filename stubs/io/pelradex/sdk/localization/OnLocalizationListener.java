// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.localization;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnLocalizationListener {
    void LocalizationAvailable(String locale, boolean isDefaultLocale);

    void LocalizationError(ErrorCodes errorCode);

    void LocalizationNotAvailable();
}
