// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.gamedata;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public class SpilGameDataCallbacks {
    private final OnGameDataListener listener;

    public SpilGameDataCallbacks(OnGameDataListener listener) {
        this.listener = listener;
    }

    public void gameDataAvailable() {
        listener.GameDataAvailable();
    }

    public void gameDataError(ErrorCodes error) {
        listener.GameDataError(error);
    }
}
