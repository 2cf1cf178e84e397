// Stand-in for the Pelradex SDK's perk gacha weight: another weight for one gacha content.
package io.pelradex.sdk.models.gamedata.perk;

public class PerkGachaWeight {
    public int id;
    public String type;
    public int weight;
}
