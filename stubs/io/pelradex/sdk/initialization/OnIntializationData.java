// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.initialization;

public interface OnIntializationData {
    void GameVersionStatus(String status);

    void InitializationCompleted();

    void UserIdChangeCompleted();

    void UserIdChangeRequest(String newUid);
}
