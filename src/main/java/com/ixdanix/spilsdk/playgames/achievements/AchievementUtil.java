/*
 * Static helpers that drive Google Play Games achievements for a given activity. Unlock, increment
 * and reveal are each posted to the activity's UI thread through runOnUiThread, while the
 * achievements screen is opened with startActivityForResult. The methods keep no state of their
 * own, and the caller supplies the GoogleApiClient on every call.
 */
package com.ixdanix.spilsdk.playgames.achievements;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class AchievementUtil {

    /**
     * Request code passed to startActivityForResult so the activity's onActivityResult can
     * recognise the return from the achievements screen; it differs from REQUEST_LEADERBOARD
     * (6667), so the two screens can be told apart.
     */
    private static final int REQUEST_ACHIEVEMENTS = 6668;

    public static void unlockAchievement(final GoogleApiClient mGoogleApiClient, final String achievementId,
                                         final Activity activity) {
        try {
            // Only the posting of the Runnable is inside the try; the Games call itself runs later
            // on the UI thread, after this method has returned.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Games.Achievements.unlock(mGoogleApiClient, achievementId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unlockIncrementalAchievement(final GoogleApiClient mGoogleApiClient, final String achievementId,
                                                    final int increment, final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Adds increment steps to the player's progress on a step-based achievement,
                    // e.g. increment 5 on an achievement at 10 steps moves it to 15.
                    Games.Achievements.increment(mGoogleApiClient, achievementId, increment);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void revealAchievement(final GoogleApiClient mGoogleApiClient, final String achievementId,
                                         final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Games.Achievements.reveal(mGoogleApiClient, achievementId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAchievements(final GoogleApiClient mGoogleApiClient, final Activity activity) {
        try {
            // getAchievementsIntent builds the Play Games achievements screen; any exception from
            // building or starting it is printed and swallowed, so the caller gets no signal.
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    REQUEST_ACHIEVEMENTS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
