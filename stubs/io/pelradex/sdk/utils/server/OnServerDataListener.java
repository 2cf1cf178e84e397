// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.server;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnServerDataListener {
    void ServerTimeRequestFailed(ErrorCodes errorCodes);

    void ServerTimeRequestSuccess(long serverTime);
}
