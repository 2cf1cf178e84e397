/*
 * Callback contract for leaderboard results: score updates report by leaderboard id, while score
 * loads report the score as a string, or only an ErrorCodes value on failure.
 */
package com.ixdanix.spilsdk.playgames.leaderboards;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnPlayGameLeaderboardsListener {
    void LeaderboardUpdateScoreSuccessful(String leaderboardId);
    void LeaderboardUpdateScoreFailed(String leaderboardId, ErrorCodes errorCode);
    void LeaderboardLoadScoreSuccessful(String score);
    void LeaderboardLoadScoreFailed(ErrorCodes errorCode);
}
