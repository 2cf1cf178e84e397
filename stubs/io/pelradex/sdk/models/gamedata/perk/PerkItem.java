// Stand-in for the Pelradex SDK's perk: price reductions, additions and gacha weights.
package io.pelradex.sdk.models.gamedata.perk;

import java.util.ArrayList;

public class PerkItem {
    public String name;
    public ArrayList<PerkPriceReduction> priceReductions = new ArrayList<>();
    public ArrayList<PerkAddition> additions = new ArrayList<>();
    public ArrayList<PerkGachaWeight> gachaWeights = new ArrayList<>();
}
