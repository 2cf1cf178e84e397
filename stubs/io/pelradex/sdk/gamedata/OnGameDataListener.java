// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.gamedata;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnGameDataListener {
    void GameDataAvailable(String rawData);

    void GameDataError(ErrorCodes errorCode);
}
