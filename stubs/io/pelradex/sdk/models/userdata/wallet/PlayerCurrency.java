// Stand-in for the Pelradex SDK's currency in the wallet.
package io.pelradex.sdk.models.userdata.wallet;

public class PlayerCurrency {
    private int id;
    private String name;
    private int initialValue;
    private int type;
    private int currentBalance;
    private int delta;
    private String displayName;
    private String displayDescription;
    private String imageUrl;
    private int overflow;
    private int limit;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public int getType() {
        return type;
    }

    public int getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(int currentBalance) {
        this.currentBalance = currentBalance;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOverflow() {
        return overflow;
    }

    public void setOverflow(int overflow) {
        this.overflow = overflow;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
