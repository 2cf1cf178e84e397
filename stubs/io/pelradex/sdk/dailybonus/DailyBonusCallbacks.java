// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.dailybonus;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class DailyBonusCallbacks {
    private final OnDailyBonusListener listener;

    public DailyBonusCallbacks(OnDailyBonusListener listener) {
        this.listener = listener;
    }

    public void dailyBonusAvailable(String dailyBonusData) {
        if (listener != null) {
            listener.DailyBonusAvailable(dailyBonusData);
        }
    }

    public void dailyBonusClosed() {
        if (listener != null) {
            listener.DailyBonusClosed();
        }
    }

    public void dailyBonusError(ErrorCodes errorCode) {
        if (listener != null) {
            listener.DailyBonusError(errorCode);
        }
    }

    public void dailyBonusNotAvailable() {
        if (listener != null) {
            listener.DailyBonusNotAvailable();
        }
    }

    public void dailyBonusOpen() {
        if (listener != null) {
            listener.DailyBonusOpen();
        }
    }

    public void dailyBonusReward(String dailyBonusData) {
        if (listener != null) {
            listener.DailyBonusReward(dailyBonusData);
        }
    }
}
