// Stand-in for the Pelradex SDK's error codes: each has an id, a name and a message.
package io.pelradex.sdk.utils.error;

public enum ErrorCodes {
    LoadFailed(1, "Data container is empty!"),
    ItemNotFound(2, "Item does not exist!"),
    CurrencyNotFound(3, "Currency does not exist!"),
    BundleNotFound(4, "Bundle does not exist!"),
    NotEnoughCurrency(5, "Not enough balance for currency!"),
    ItemAmountToLow(6, "Could not remove item as amount is too low!"),
    GachaNotFound(7, "Gacha does not exist!"),
    UniqueItemNotFound(8, "Unique item does not exist!"),
    ImageLoadFailed(9, "Could not load the image!"),
    LoginServerError(10, "No login server could be reached!"),
    RewardTokenClaimFailed(11, "The reward token could not be claimed!"),
    LocalizationError(12, "No locale was given!"),
    DailyBonusLoadError(13, "Could not load the daily bonus page!"),
    SplashScreenLoadError(14, "Could not load the splash screen page!"),
    TieredEventShowProgressError(15, "Could not show the tiered event progress!");

    private final int id;
    private final String message;

    ErrorCodes(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name();
    }

    public String getMessage() {
        return message;
    }
}
