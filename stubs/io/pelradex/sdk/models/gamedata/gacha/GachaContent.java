// Stand-in for the Pelradex SDK's gacha content: what a gacha can give, and its weight.
package io.pelradex.sdk.models.gamedata.gacha;

public class GachaContent {
    private int id;
    private String type;
    private int amount;
    private int weight;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public int getWeight() {
        return weight;
    }
}
