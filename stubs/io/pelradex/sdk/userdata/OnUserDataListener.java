// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.userdata;

import io.pelradex.sdk.models.userdata.UpdatedUserData;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.models.userdata.mission.UpdatedMissionData;
import io.pelradex.sdk.utils.error.ErrorCodes;
import org.json.JSONObject;

public interface OnUserDataListener {
    void GameStateUpdated(String trigger);

    void OtherUsersGameStateLoaded(String pelradexId, JSONObject loadedData);

    void PlayerDataEmptyGacha();

    void PlayerDataNewUniqueItem(UniquePlayerItem uniquePlayerItem);

    void PlayerDataUpdated(String trigger, UpdatedUserData updatedUserData, String wallet, String inventory);

    void UserDataAvailable(String wallet, String inventory, String containerInfo, String missionInfo);

    void UserDataError(ErrorCodes errorCode);

    void UserDataHandleMerge(String mergeType);

    void UserDataLockError();

    void UserDataMergeConflict(JSONObject localData, JSONObject remoteData);

    void UserDataMergeFailed(JSONObject userData, String mergeType);

    void UserDataMergeSuccessful(String wallet, String inventory, String containerInfo, String missionInfo);

    void UserDataSyncError();

    void MissionDataUpdated(String trigger, UpdatedMissionData mission, String wallet, String inventory);
}
