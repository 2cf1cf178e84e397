// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.web.dailybonus;

import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public class DailyBonusCallbacks {
    private final OnDailyBonusListener listener;

    public DailyBonusCallbacks(OnDailyBonusListener listener) {
        this.listener = listener;
    }

    public void dailyBonusOpen() {
        listener.DailyBonusOpen();
    }

    public void dailyBonusClosed() {
        listener.DailyBonusClosed();
    }

    public void dailyBonusNotAvailable() {
        listener.DailyBonusNotAvailable();
    }

    public void dailyBonusError(ErrorCodes error) {
        listener.DailyBonusError(error);
    }

    public void dailyBonusReward(String rewardJson) {
        listener.DailyBonusReward(rewardJson);
    }
}
