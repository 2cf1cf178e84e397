/*
 * Routes the outcome of achievement operations either to a registered
 * OnPlayGameAchievementsListener or, when none was given, to Unity through UnitySendMessage on the
 * GameObject named "SpilSDK". The Unity method name is the event name, e.g.
 * AchievementUnlockedFailed. Success events send the bare achievement id, while failure events
 * send a JSON string that nests the ErrorCodes id, name and message. When Unity's classes are
 * absent, the NoClassDefFoundError is caught and only a verbose log line is written, so the event
 * is dropped.
 */
package com.ixdanix.spilsdk.playgames.achievements;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import com.ixdanix.spilsdk.utils.logging.LoggingUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayGameAchievementsCallbacks {

    /**
     * Null means no native listener, and every event then goes to Unity instead. It is set only
     * through the constructor, so the choice is fixed for the life of the object.
     */
    private OnPlayGameAchievementsListener playGameAchievementsListener = null;

    /**
     * With this constructor every event is sent to Unity.
     */
    public PlayGameAchievementsCallbacks() { }

    public PlayGameAchievementsCallbacks(OnPlayGameAchievementsListener playGameAchievementsListener) {
        this.playGameAchievementsListener = playGameAchievementsListener;
    }

    public void achievementUnlockedSuccessful(String achievementId) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementUnlockedSuccessful(achievementId);
        } else {
            try {
                // Unity looks up the GameObject "SpilSDK" and calls its
                // AchievementUnlockedSuccessful method with the id as the single string argument.
                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementUnlockedSuccessful", achievementId);
            } catch (NoClassDefFoundError error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

    public void achievementUnlockedFailed(String achievementId, ErrorCodes error) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementUnlockedFailed(achievementId, error);
        } else {
            try {
                // Builds the payload; for id "ach_1" it becomes
                // {"achievementId":"ach_1","errorCode":{"id":…,"name":…,"message":…}}, with the
                // three inner fields read from the ErrorCodes value.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("achievementId", achievementId);

                JSONObject errorCodeJSON = new JSONObject();
                errorCodeJSON.put("id", error.getId());
                errorCodeJSON.put("name", error.getName());
                errorCodeJSON.put("message", error.getMessage());

                jsonObject.put("errorCode", errorCodeJSON);

                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementUnlockedFailed", jsonObject.toString());
            } catch (NoClassDefFoundError | JSONException error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

    /**
     * Same routing as achievementUnlockedSuccessful, under the Unity method name
     * AchievementIncrementSuccessful.
     */
    public void achievementIncrementSuccessful(String achievementId) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementIncrementSuccessful(achievementId);
        } else {
            try {
                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementIncrementSuccessful", achievementId);
            } catch (NoClassDefFoundError error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

    /**
     * Same JSON payload shape as achievementUnlockedFailed, sent to the Unity method
     * AchievementIncrementFailed.
     */
    public void achievementIncrementFailed(String achievementId, ErrorCodes error) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementIncrementFailed(achievementId, error);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("achievementId", achievementId);

                JSONObject errorCodeJSON = new JSONObject();
                errorCodeJSON.put("id", error.getId());
                errorCodeJSON.put("name", error.getName());
                errorCodeJSON.put("message", error.getMessage());

                jsonObject.put("errorCode", errorCodeJSON);

                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementIncrementFailed", jsonObject.toString());
            } catch (NoClassDefFoundError | JSONException error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

    /**
     * Mirrors the other success events, with the Unity method name AchievementRevealSuccessful.
     */
    public void achievementRevealSuccessful(String achievementId) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementRevealSuccessful(achievementId);
        } else {
            try {
                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementRevealSuccessful", achievementId);
            } catch (NoClassDefFoundError error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

    /**
     * Mirrors the other failure events; Unity receives the JSON payload on
     * AchievementRevealFailed.
     */
    public void achievementRevealFailed(String achievementId, ErrorCodes error) {
        if (playGameAchievementsListener != null) {
            playGameAchievementsListener.AchievementRevealFailed(achievementId, error);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("achievementId", achievementId);

                JSONObject errorCodeJSON = new JSONObject();
                errorCodeJSON.put("id", error.getId());
                errorCodeJSON.put("name", error.getName());
                errorCodeJSON.put("message", error.getMessage());

                jsonObject.put("errorCode", errorCodeJSON);

                UnityPlayer.UnitySendMessage("SpilSDK", "AchievementRevealFailed", jsonObject.toString());
            } catch (NoClassDefFoundError | JSONException error) {
                LoggingUtil.v("You need to register the PlayGameAchievementsCallbacks in order to receive " +
                        "information or something went wrong with Unity");
            }
        }
    }

}
