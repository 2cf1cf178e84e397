// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.social;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnSocialListener {
    void OnAuthError(ErrorCodes errorCodes);

    void OnLoginFailed(ErrorCodes errorCodes);

    void OnLoginSuccessful(boolean newAccount, String provider, String pelradexId, boolean isAnonymousAccount);

    void OnLogoutFailed(ErrorCodes errorCodes);

    void OnLogoutSuccessful();

    void OnRequestLogin();
}
