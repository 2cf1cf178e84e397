// Stand-in for the Pelradex SDK's perk addition: more of a CURRENCY or ITEM given.
package io.pelradex.sdk.models.gamedata.perk;

public class PerkAddition {
    public int id;
    public String type;
    public int additionValue;
}
