// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.playerdata;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnPlayerDataListener {
    void PlayerDataAvailable();

    void PlayerDataUpdated(String reason, String data);

    void PlayerDataError(ErrorCodes error);
}
