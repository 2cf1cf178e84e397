// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.gamedata.promotions;

public interface OnPromotionListener {
    void PromotionAmountBought(int promotionId, int amountBoughtToday, boolean promotionLimitReached);

    void PromotionsAvailable(String promotions);

    void PromotionsNotAvailable();
}
