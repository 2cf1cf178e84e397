/*
 * Routes reward lists. Currency and item rewards are credited straight to the wallet and inventory
 * through the SDK instance under a fixed reason string. External rewards are gathered and handed
 * to the daily bonus callbacks as one JSON string. A separate method tracks a "collectDailyBonus"
 * event.
 */
package com.ixdanix.spilsdk.web;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.events.Event;
import com.ixdanix.spilsdk.models.reward.Reward;

import java.util.ArrayList;

public class WebUtil {

    /**
     * Run this method whenever a SDK action which requires rewards is called.
     * @param context Application context
     * @param reward Retrieved rewards
     */
    public static void processRewardResponse(Context context, ArrayList<Reward> reward) {
        // Created only when the first EXTERNAL reward appears, so a response without any never
        // reaches the callbacks.
        ArrayList<Reward> externalRewards = null;
        if (reward != null) {
            for (int i = 0; i < reward.size(); i++) {
                // Type matching is exact and case-sensitive, and other types are skipped; for
                // types CURRENCY, EXTERNAL, ITEM, the first and third are credited and only the
                // second is sent on.
                if (reward.get(i).getType().equals("CURRENCY")) {
                    SpilSdk.getInstance(context).addCurrencyToWallet(reward.get(i).getId(), reward.get(i).getAmount(), "Daily Bonus From Client", null, null, null);
                }else if (reward.get(i).getType().equals("ITEM")) {
                    SpilSdk.getInstance(context).addItemToInventory(reward.get(i).getId(), reward.get(i).getAmount(), "Daily Bonus From Client", null, null, null);
                }else if (reward.get(i).getType().equals("EXTERNAL")) {
                    if (externalRewards == null) {
                        externalRewards = new ArrayList<Reward>();
                    }
                    externalRewards.add(reward.get(i));
                }
            }

            if (externalRewards != null && !externalRewards.isEmpty()) {
                sendRewardsToExternal(context, externalRewards);
            }
        }
    }

    /**
     * Gson serializes the whole list, so the callback receives one JSON array of reward objects in
     * a single dailyBonusReward call.
     */
    public static void sendRewardsToExternal(Context context, ArrayList<Reward> reward) {
        // Got rewards, store them in a string
        String rewards = new Gson().toJson(reward);
        // Send them to the client
        SpilSdk.getInstance(context).getDailyBonusCallbacks().dailyBonusReward(rewards);
    }

    public static void sendCollectDailyBonus(Context context) {
        // Send the event as well
        Event event = new Event();
        event.setName("collectDailyBonus");
        // The event carries only its name, and no callback is passed for the tracking result.
        SpilSdk.getInstance(context).trackEvent(event, null);
    }
}
