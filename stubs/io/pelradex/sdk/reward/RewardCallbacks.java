// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.reward;

import io.pelradex.sdk.utils.error.ErrorCodes;
import org.json.JSONArray;

public class RewardCallbacks {
    private final OnRewardListener listener;

    public RewardCallbacks(OnRewardListener listener) {
        this.listener = listener;
    }

    public void notificationReceived(String notificationData) {
        if (listener != null) {
            listener.onNotificationReceived(notificationData);
        }
    }

    public void rewardTokenClaimFailed(String rewardType, ErrorCodes errorCode) {
        if (listener != null) {
            listener.onRewardTokenClaimFailed(rewardType, errorCode);
        }
    }

    public void rewardTokenClaimed(JSONArray reward, String rewardType) {
        if (listener != null) {
            listener.onRewardTokenClaimed(reward, rewardType);
        }
    }

    public void rewardTokenReceived(String token, JSONArray rewards, String rewardType) {
        if (listener != null) {
            listener.onRewardTokenReceived(token, rewards, rewardType);
        }
    }
}
