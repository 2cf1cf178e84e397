// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.social;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class SocialCallbacks {
    private final OnSocialListener listener;

    public SocialCallbacks(OnSocialListener listener) {
        this.listener = listener;
    }

    public void authError(ErrorCodes errorCodes) {
        if (listener != null) {
            listener.OnAuthError(errorCodes);
        }
    }

    public void loginFailed(ErrorCodes errorCodes) {
        if (listener != null) {
            listener.OnLoginFailed(errorCodes);
        }
    }

    public void loginSuccessful(boolean newAccount, String provider, String pelradexId, boolean isAnonymousAccount) {
        if (listener != null) {
            listener.OnLoginSuccessful(newAccount, provider, pelradexId, isAnonymousAccount);
        }
    }

    public void logoutFailed(ErrorCodes errorCodes) {
        if (listener != null) {
            listener.OnLogoutFailed(errorCodes);
        }
    }

    public void logoutSuccessful() {
        if (listener != null) {
            listener.OnLogoutSuccessful();
        }
    }

    public void requestLogin() {
        if (listener != null) {
            listener.OnRequestLogin();
        }
    }
}
