// Stand-in for the Pelradex SDK's account of what a change did to the wallet and inventory.
package io.pelradex.sdk.models.userdata;

import io.pelradex.sdk.models.gamedata.perk.PerkItem;
import io.pelradex.sdk.models.userdata.inventory.PlayerItem;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.models.userdata.wallet.PlayerCurrency;

import java.util.ArrayList;

public class UpdatedUserData {
    public ArrayList<PlayerCurrency> currencies = new ArrayList<>();
    public ArrayList<PlayerItem> items = new ArrayList<>();
    public ArrayList<UniquePlayerItem> uniqueItems = new ArrayList<>();
    public ArrayList<PerkItem> perkItems;
}
