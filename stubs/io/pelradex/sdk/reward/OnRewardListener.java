// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.reward;

import io.pelradex.sdk.utils.error.ErrorCodes;
import org.json.JSONArray;

public interface OnRewardListener {
    void onNotificationReceived(String notificationData);

    void onRewardTokenClaimFailed(String rewardType, ErrorCodes errorCode);

    void onRewardTokenClaimed(JSONArray reward, String rewardType);

    void onRewardTokenReceived(String token, JSONArray rewards, String rewardType);
}
