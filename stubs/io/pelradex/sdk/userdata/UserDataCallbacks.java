// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.userdata;

import io.pelradex.sdk.models.userdata.UpdatedUserData;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.models.userdata.mission.UpdatedMissionData;
import io.pelradex.sdk.utils.error.ErrorCodes;
import org.json.JSONObject;

public class UserDataCallbacks {
    private final OnUserDataListener listener;

    private String callbackId;

    /** A per-call holder: it only carries the caller's callback id. */
    public UserDataCallbacks() {
        this(null);
    }

    public UserDataCallbacks(OnUserDataListener listener) {
        this.listener = listener;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void gameStateUpdated(String trigger) {
        if (listener != null) {
            listener.GameStateUpdated(trigger);
        }
    }

    public void otherUsersGameStateLoaded(String pelradexId, JSONObject loadedData) {
        if (listener != null) {
            listener.OtherUsersGameStateLoaded(pelradexId, loadedData);
        }
    }

    public void playerDataEmptyGacha() {
        if (listener != null) {
            listener.PlayerDataEmptyGacha();
        }
    }

    public void playerDataNewUniqueItem(UniquePlayerItem uniquePlayerItem) {
        if (listener != null) {
            listener.PlayerDataNewUniqueItem(uniquePlayerItem);
        }
    }

    public void playerDataUpdated(String trigger, UpdatedUserData updatedUserData, String wallet, String inventory) {
        if (listener != null) {
            listener.PlayerDataUpdated(trigger, updatedUserData, wallet, inventory);
        }
    }

    public void userDataAvailable(String wallet, String inventory, String containerInfo, String missionInfo) {
        if (listener != null) {
            listener.UserDataAvailable(wallet, inventory, containerInfo, missionInfo);
        }
    }

    public void userDataError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.UserDataError(errorCode);
        }
    }

    public void userDataHandleMerge(String mergeType) {
        if (listener != null) {
            listener.UserDataHandleMerge(mergeType);
        }
    }

    public void userDataLockError() {
        if (listener != null) {
            listener.UserDataLockError();
        }
    }

    public void userDataMergeConflict(JSONObject localData, JSONObject remoteData) {
        if (listener != null) {
            listener.UserDataMergeConflict(localData, remoteData);
        }
    }

    public void userDataMergeFailed(JSONObject userData, String mergeType) {
        if (listener != null) {
            listener.UserDataMergeFailed(userData, mergeType);
        }
    }

    public void userDataMergeSuccessful(String wallet, String inventory, String containerInfo, String missionInfo) {
        if (listener != null) {
            listener.UserDataMergeSuccessful(wallet, inventory, containerInfo, missionInfo);
        }
    }

    public void userDataSyncError() {
        if (listener != null) {
            listener.UserDataSyncError();
        }
    }

    public void missionDataUpdated(String trigger, UpdatedMissionData mission, String wallet, String inventory) {
        if (listener != null) {
            listener.MissionDataUpdated(trigger, mission, wallet, inventory);
        }
    }
}
