// Stand-in for the Pelradex SDK's perk price reduction: less of one currency to pay.
package io.pelradex.sdk.models.gamedata.perk;

public class PerkPriceReduction {
    public int currencyId;
    public int discountValue;
}
