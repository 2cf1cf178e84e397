// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.initialization;

public class InitializationDataCallbacks {
    private final OnIntializationData listener;

    public InitializationDataCallbacks(OnIntializationData listener) {
        this.listener = listener;
    }

    public void gameVersionStatus(String status) {
        if (listener != null) {
            listener.GameVersionStatus(status);
        }
    }

    public void initializationCompleted() {
        if (listener != null) {
            listener.InitializationCompleted();
        }
    }

    public void userIdChangeCompleted() {
        if (listener != null) {
            listener.UserIdChangeCompleted();
        }
    }

    public void userIdChangeRequest(String newUid) {
        if (listener != null) {
            listener.UserIdChangeRequest(newUid);
        }
    }
}
