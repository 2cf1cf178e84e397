// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.gamedata.promotions;

public class PromotionsCallbacks {
    private final OnPromotionListener listener;

    public PromotionsCallbacks(OnPromotionListener listener) {
        this.listener = listener;
    }

    public void promotionAmountBought(int promotionId, int amountBoughtToday, boolean promotionLimitReached) {
        if (listener != null) {
            listener.PromotionAmountBought(promotionId, amountBoughtToday, promotionLimitReached);
        }
    }

    public void promotionsAvailable(String promotions) {
        if (listener != null) {
            listener.PromotionsAvailable(promotions);
        }
    }

    public void promotionsNotAvailable() {
        if (listener != null) {
            listener.PromotionsNotAvailable();
        }
    }
}
