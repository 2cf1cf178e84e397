// Stand-in for the Spil SDK's reward: a CURRENCY, ITEM or EXTERNAL grant of an amount of an id.
package com.ixdanix.spilsdk.models.reward;

public class Reward {
    private final int id;
    private final int amount;
    private final String type;

    public Reward(int id, int amount, String type) {
        this.id = id;
        this.amount = amount;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
