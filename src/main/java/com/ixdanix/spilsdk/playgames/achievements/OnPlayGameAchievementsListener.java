/*
 * Callback contract for achievement results: one success and one failure method per operation
 * (unlock, increment, reveal), each keyed by the achievement id, with failures also carrying an
 * ErrorCodes value.
 */
package com.ixdanix.spilsdk.playgames.achievements;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnPlayGameAchievementsListener {
    void AchievementUnlockedSuccessful(String achievementId);
    void AchievementUnlockedFailed(String achievementId, ErrorCodes errorCode);
    void AchievementIncrementSuccessful(String achievementId);
    void AchievementIncrementFailed(String achievementId, ErrorCodes errorCode);
    void AchievementRevealSuccessful(String achievementId);
    void AchievementRevealFailed(String achievementId, ErrorCodes errorCode);
}
