// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.dailybonus;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnDailyBonusListener {
    void DailyBonusAvailable(String dailyBonusData);

    void DailyBonusClosed();

    void DailyBonusError(ErrorCodes errorCode);

    void DailyBonusNotAvailable();

    void DailyBonusOpen();

    void DailyBonusReward(String dailyBonusData);
}
