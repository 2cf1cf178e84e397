// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.config;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class ConfigDataCallbacks {
    private final OnConfigDataListener listener;

    public ConfigDataCallbacks(OnConfigDataListener listener) {
        this.listener = listener;
    }

    public void configDataUpdated() {
        if (listener != null) {
            listener.ConfigDataUpdated();
        }
    }

    public void configError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.ConfigError(errorCode);
        }
    }

    public void firebaseRemoteConfigUpdated() {
        if (listener != null) {
            listener.FirebaseRemoteConfigUpdated();
        }
    }
}
