// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.gamedata;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class PelradexGameDataCallbacks {
    private final OnGameDataListener listener;

    public PelradexGameDataCallbacks(OnGameDataListener listener) {
        this.listener = listener;
    }

    public void gameDataAvailable(String rawData) {
        if (listener != null) {
            listener.GameDataAvailable(rawData);
        }
    }

    public void gameDataError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.GameDataError(errorCode);
        }
    }
}
