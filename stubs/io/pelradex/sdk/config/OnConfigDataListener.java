// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.config;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnConfigDataListener {
    void ConfigDataUpdated();

    void ConfigError(ErrorCodes errorCode);

    void FirebaseRemoteConfigUpdated();
}
