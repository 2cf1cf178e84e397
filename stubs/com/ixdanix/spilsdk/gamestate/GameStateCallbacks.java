// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.gamestate;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import org.json.JSONObject;

public class GameStateCallbacks {
    private final OnGameStateListener listener;

    public GameStateCallbacks(OnGameStateListener listener) {
        this.listener = listener;
    }

    public void gameStateUpdated(String access) {
        listener.GameStateUpdated(access);
    }

    public void otherUsersGameStateLoaded(String provider, JSONObject data) {
        listener.OtherUsersGameStateLoaded(provider, data);
    }

    public void gameStateError(ErrorCodes error) {
        listener.GameStateError(error);
    }
}
