// Stand-in for the Spil SDK's error codes: each has an id, a name and a message.
package com.ixdanix.spilsdk.utils.error;

public enum ErrorCodes {
    LoadFailed(1, "Data container is empty!"),
    ItemNotFound(2, "Item does not exist!"),
    CurrencyNotFound(3, "Currency does not exist!"),
    BundleNotFound(4, "Bundle does not exist!"),
    NotEnoughCurrency(5, "Not enough balance for currency!"),
    ItemAmountToLow(6, "Could not remove item as amount is too low!"),
    OtherUsersGameStateError(7, "Could not load the game state of the other users!"),
    ImageLoadFailed(8, "Could not load the image!");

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
