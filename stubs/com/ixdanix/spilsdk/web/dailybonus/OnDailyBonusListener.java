// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.web.dailybonus;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnDailyBonusListener {
    void DailyBonusOpen();

    void DailyBonusClosed();

    void DailyBonusNotAvailable();

    void DailyBonusError(ErrorCodes error);

    void DailyBonusReward(String rewardJson);
}
