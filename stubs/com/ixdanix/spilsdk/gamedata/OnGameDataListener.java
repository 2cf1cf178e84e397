// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.gamedata;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnGameDataListener {
    void GameDataAvailable();

    void GameDataError(ErrorCodes error);
}
