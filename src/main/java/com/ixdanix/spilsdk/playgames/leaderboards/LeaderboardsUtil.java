/*
 * Static helpers for Google Play Games leaderboards: submit a score, open a leaderboard screen,
 * and load the current player's score. Submitting and loading return PendingResult objects that
 * get a ResultCallback attached, so their results arrive asynchronously. Opening the screen goes
 * through startActivityForResult on the given activity. The calls share nothing beyond the request
 * code constant.
 */
package com.ixdanix.spilsdk.playgames.leaderboards;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class LeaderboardsUtil {

    /**
     * Request code for the leaderboard screen, distinct from REQUEST_ACHIEVEMENTS (6668) so
     * onActivityResult can tell the two Play Games screens apart.
     */
    private static final int REQUEST_LEADERBOARD = 6667;

    public static void updatePlayerScore(GoogleApiClient mGoogleApiClient, final String leaderboardId, int score) {
        // submitScoreImmediate, unlike submitScore, returns a PendingResult, which is what lets a
        // callback be attached below.
        PendingResult<Leaderboards.SubmitScoreResult> result =
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboardId, score);

        result.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
            @Override
            public void onResult(@NonNull final Leaderboards.SubmitScoreResult submitScoreResult) {
            }
        });
    }

    public static void showLeaderboard(GoogleApiClient mGoogleApiClient, final String leaderboardId, Activity activity) {
        // getLeaderboardIntent opens the screen for the single leaderboardId; unlike
        // showAchievements, nothing is caught here, so any exception reaches the caller.
        activity.startActivityForResult(
                Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardId),
                REQUEST_LEADERBOARD);
    }

    /**
     * timeSpan is passed straight to the Games API, which expects one of the LeaderboardVariant
     * TIME_SPAN constants.
     */
    public static void loadPlayerScore(GoogleApiClient mGoogleApiClient, final String leaderboardId,
                                       int timeSpan, boolean isSocial) {
        // isSocial picks the collection: the player's social circle, or the public leaderboard.
        PendingResult<Leaderboards.LoadPlayerScoreResult> result =
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                        mGoogleApiClient,
                        leaderboardId,
                        timeSpan,
                        isSocial ? LeaderboardVariant.COLLECTION_SOCIAL : LeaderboardVariant.COLLECTION_PUBLIC);
        result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
            }
        });
    }

}
