// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.gamestate;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import org.json.JSONObject;

public interface OnGameStateListener {
    void GameStateUpdated(String access);

    void OtherUsersGameStateLoaded(String provider, JSONObject data);

    void GameStateError(ErrorCodes error);
}
