// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.playerdata;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public class PlayerDataCallbacks {
    private final OnPlayerDataListener listener;

    public PlayerDataCallbacks(OnPlayerDataListener listener) {
        this.listener = listener;
    }

    public void playerDataAvailable() {
        listener.PlayerDataAvailable();
    }

    public void playerDataUpdated(String reason, String data) {
        listener.PlayerDataUpdated(reason, data);
    }

    public void playerDataError(ErrorCodes error) {
        listener.PlayerDataError(error);
    }
}
