// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.server;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class ServerDataCallbacks {
    private final OnServerDataListener listener;

    public ServerDataCallbacks(OnServerDataListener listener) {
        this.listener = listener;
    }

    public void serverTimeRequestFailed(ErrorCodes errorCodes) {
        if (listener != null) {
            listener.ServerTimeRequestFailed(errorCodes);
        }
    }

    public void serverTimeRequestSuccess(long serverTime) {
        if (listener != null) {
            listener.ServerTimeRequestSuccess(serverTime);
        }
    }
}
