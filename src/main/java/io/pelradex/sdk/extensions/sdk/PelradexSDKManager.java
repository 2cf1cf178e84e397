/*
 * Relays data between a Pelradex SDK instance and an extension context, in both directions.
 * AttachBridge must run first. It takes the activity from the extension context, obtains the SDK
 * instance for it, and registers one listener object per callback group. Each listener method
 * packs its arguments into a JSONObject and passes the string form, under a fixed upper-case event
 * name, to dispatchStatusEventAsync. Going the other way, trackEvent parses a JSON argument string
 * and hands it to trackSpecialEvent, which copies each value into an Event, prepares purchase and
 * player-data events in their own branches, and usually relays the SDK's answer back as
 * APP_EVENT_RESPONSE. The pelradexSdk and context fields are the shared state, and both stay null
 * until AttachBridge has run.
 */
package io.pelradex.sdk.extensions.sdk;

import android.app.Activity;
import android.util.Log;

import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.config.ConfigDataCallbacks;
import io.pelradex.sdk.config.OnConfigDataListener;
import io.pelradex.sdk.dailybonus.DailyBonusCallbacks;
import io.pelradex.sdk.dailybonus.OnDailyBonusListener;
import io.pelradex.sdk.events.Event;
import io.pelradex.sdk.events.EventActionListener;
import io.pelradex.sdk.events.internal.IAPEvent;
import io.pelradex.sdk.events.response.ResponseEvent;
import io.pelradex.sdk.gamedata.PelradexGameDataCallbacks;
import io.pelradex.sdk.gamedata.OnGameDataListener;
import io.pelradex.sdk.gamedata.packages.OnPackageListener;
import io.pelradex.sdk.gamedata.packages.PackagesCallbacks;
import io.pelradex.sdk.gamedata.promotions.OnPromotionListener;
import io.pelradex.sdk.gamedata.promotions.PromotionsCallbacks;
import io.pelradex.sdk.google.dynamiclinks.DeepLinkCallbacks;
import io.pelradex.sdk.google.dynamiclinks.OnDeepLinkListener;
import io.pelradex.sdk.initialization.InitializationDataCallbacks;
import io.pelradex.sdk.initialization.OnIntializationData;
import io.pelradex.sdk.localization.LocalizationCallbacks;
import io.pelradex.sdk.localization.OnLocalizationListener;
import io.pelradex.sdk.models.gamedata.gacha.GachaContent;
import io.pelradex.sdk.models.gamedata.perk.PerkAddition;
import io.pelradex.sdk.models.gamedata.perk.PerkGachaWeight;
import io.pelradex.sdk.models.gamedata.perk.PerkItem;
import io.pelradex.sdk.models.gamedata.perk.PerkPriceReduction;
import io.pelradex.sdk.models.image.ImageContext;
import io.pelradex.sdk.models.userdata.UpdatedUserData;
import io.pelradex.sdk.models.userdata.inventory.PlayerItem;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.models.userdata.mission.UpdatedMissionData;
import io.pelradex.sdk.models.userdata.wallet.PlayerCurrency;
import io.pelradex.sdk.reward.OnRewardListener;
import io.pelradex.sdk.reward.RewardCallbacks;
import io.pelradex.sdk.social.OnSocialListener;
import io.pelradex.sdk.social.SocialCallbacks;
import io.pelradex.sdk.splashscreen.OnSplashScreenListener;
import io.pelradex.sdk.splashscreen.SplashScreenCallbacks;
import io.pelradex.sdk.userdata.OnUserDataListener;
import io.pelradex.sdk.userdata.UserDataCallbacks;
import io.pelradex.sdk.utils.IAP.IAPCallbacks;
import io.pelradex.sdk.utils.IAP.OnIAPListener;
import io.pelradex.sdk.utils.agegate.AgeGateCallbacks;
import io.pelradex.sdk.utils.agegate.OnAgeGateListener;
import io.pelradex.sdk.utils.error.ErrorCodes;
import io.pelradex.sdk.utils.images.ImageLoadCallbacks;
import io.pelradex.sdk.utils.images.OnImageLoadListener;
import io.pelradex.sdk.utils.permissions.OnPermissionListener;
import io.pelradex.sdk.utils.permissions.PermissionCallbacks;
import io.pelradex.sdk.utils.privacy.OnPrivacyPolicyListener;
import io.pelradex.sdk.utils.privacy.PrivacyPolicyCallbacks;
import io.pelradex.sdk.utils.server.OnServerDataListener;
import io.pelradex.sdk.utils.server.ServerDataCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Bridges the Pelradex SDK to the extension context. AttachBridge registers one listener per SDK
 * callback group, and each listener turns its callback into a named status event with a JSON
 * string payload. trackEvent and trackSpecialEvent carry events the other way, into the SDK.
 */
public class PelradexSDKManager {
    /**
     * Assigned only in AttachBridge. trackSpecialEvent dereferences it and its context field, so
     * AttachBridge must run before any event is tracked. GetPelradexSdk returns null until then.
     */
    private PelradexSDK pelradexSdk;
    /**
     * Activity read from the extension context at the start of AttachBridge and passed to
     * PelradexSDK.getInstance. getContext exposes it, and it is null before the first AttachBridge
     * call.
     */
    private Activity context;
    /**
     * Receiver of every dispatchStatusEventAsync call made by the listeners and by the event
     * response handlers. It is set only in the constructor and is never reassigned in this class.
     */
    private  PelradexExtensionContext extensionContext;

    /**
     * Stores only the extension context and does no SDK work. No activity is needed at
     * construction time, because AttachBridge fetches one later.
     */
    public PelradexSDKManager(PelradexExtensionContext extensionContext) {
        this.extensionContext = extensionContext;
    }

    //Basic Bridging methods
    public void AttachBridge(){
        // Sets up the whole inbound path. Every listener built below closes over extensionContext,
        // so status events reach it whenever the SDK invokes a callback after registration. Each
        // group is built and then registered with its matching set call on the same pelradexSdk
        // instance, so the instance must be obtained before the first registration.
        Log.d(PelradexExtensionContext.TAG, "AttachBridge");
        // The activity is read when AttachBridge is called rather than in the constructor. Calling
        // AttachBridge again therefore picks up whichever activity the extension context returns
        // at that moment.
        this.context = this.extensionContext.getActivity();
        Log.d(PelradexExtensionContext.TAG, "Activity reference: " + this.context);

        // Called on the class before getInstance, so the reset always precedes the lookup that
        // ties the instance to this.context. Swapping the two calls would request the instance
        // before the reset has taken place.
        PelradexSDK.resetContext();

        // Grab the SDK instance
        pelradexSdk = PelradexSDK.getInstance(this.context);

        //********** Callbacks **********//
        DeepLinkCallbacks deepLinkCallbacks = new DeepLinkCallbacks(new OnDeepLinkListener() {
            @Override
            public void onDeepLinkReceived(String url, JSONObject payload) {
                // The payload argument goes in as a nested JSON object, not as a string, so the
                // receiver gets {"url":...,"payload":{...}}. With org.json, putting a null value
                // removes the key, so a null url or payload leaves that key out instead of writing
                // null.
                JSONObject json = new JSONObject();
                try {
                    json.put("url", url);
                    json.put("payload", payload);
                    extensionContext.dispatchStatusEventAsync("DEEP_LINK_RECEIVED", json.toString());
                } catch (JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number. With fixed
                    // keys and the values used here, this branch only logs; the event is dropped
                    // and not retried. The same pattern guards every listener below.
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event DEEP_LINK_RECEIVED. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setDeepLinkCallbacks(deepLinkCallbacks);

        // Four initialization callbacks map to four events. The two that carry no data send the
        // literal "{}", so the receiver can parse every payload as a JSON object, including the
        // empty ones.
        InitializationDataCallbacks initializationDataCallbacks = new InitializationDataCallbacks(new OnIntializationData() {
            @Override
            public void GameVersionStatus(String status) {
                JSONObject json = new JSONObject();
                try {
                    // The status text is forwarded unchanged under "status". A null status leaves
                    // the payload as "{}".
                    json.put("status", status);
                    extensionContext.dispatchStatusEventAsync("GAME_VERSION_STATUS", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event GAME_VERSION_STATUS. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void InitializationCompleted() {
                extensionContext.dispatchStatusEventAsync("INITIALIZATION_COMPLETED", "{}");
            }

            @Override
            public void UserIdChangeCompleted() {
                // UserIdChangeCompleted is dispatched as CONFIRM_USER_ID_CHANGE, and
                // UserIdChangeRequest below is dispatched as REQUEST_USER_ID_CHANGE. The event
                // names do not follow the callback names, so searches by callback name will not
                // find them.
                extensionContext.dispatchStatusEventAsync("CONFIRM_USER_ID_CHANGE", "{}");
            }

            @Override
            public void UserIdChangeRequest(String newUid) {
                JSONObject json = new JSONObject();
                try {
                    // The new id keeps its parameter name as the key. A null id produces
                    // REQUEST_USER_ID_CHANGE with an empty object, because org.json drops keys
                    // whose value is null.
                    json.put("newUid", newUid);
                    extensionContext.dispatchStatusEventAsync("REQUEST_USER_ID_CHANGE", json.toString());
                }  catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event REQUEST_USER_ID_CHANGE. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setInitializationDataCallbacks(initializationDataCallbacks);

        // All three reward events carry rewardType. The reward lists arrive as JSONArray values
        // and are embedded as real arrays, not as strings, so receivers do not need to parse them
        // a second time.
        RewardCallbacks rewardCallbacks = new RewardCallbacks(new OnRewardListener() {
            @Override
            public void onNotificationReceived(String notificationData) {
                JSONObject json = new JSONObject();
                try {
                    json.put("notificationData", notificationData);
                    extensionContext.dispatchStatusEventAsync("NOTIFICATION_RECEIVED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event NOTIFICATION_RECEIVED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void onRewardTokenClaimFailed(String rewardType, ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    json.put("rewardType", rewardType);
                    // The error details are attached under "error" only when a code exists, so a
                    // null code yields just {"rewardType":...}. This nested shape differs from the
                    // flat id/name/message payload of CONFIG_ERROR and most other error events;
                    // receivers must read errors per event.
                    if (errorCode != null) {
                        JSONObject jError = new JSONObject();
                        jError.put("id", errorCode.getId());
                        jError.put("name", errorCode.getName());
                        jError.put("message", errorCode.getMessage());
                        json.put("error", jError);
                    }

                    extensionContext.dispatchStatusEventAsync("REWARD_TOKEN_CLAIM_FAILED", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event REWARD_TOKEN_CLAIM_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void onRewardTokenClaimed(JSONArray reward, String rewardType) {
                JSONObject json = new JSONObject();
                try {
                    // This event uses the singular key "reward", while REWARD_TOKEN_RECEIVED below
                    // uses "rewards". Receivers must use the key that matches each event name.
                    json.put("reward", reward);
                    json.put("rewardType", rewardType);
                    extensionContext.dispatchStatusEventAsync("REWARD_TOKEN_CLAIMED", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event REWARD_TOKEN_CLAIMED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void onRewardTokenReceived(String token, JSONArray rewards, String rewardType) {
                JSONObject json = new JSONObject();
                try {
                    // The token, the reward array and the reward type go out together, so one
                    // event holds everything needed to claim the token later.
                    json.put("token", token);
                    json.put("rewards", rewards);
                    json.put("rewardType", rewardType);
                    extensionContext.dispatchStatusEventAsync("REWARD_TOKEN_RECEIVED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event REWARD_TOKEN_RECEIVED. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setRewardCallbacks(rewardCallbacks);

        ConfigDataCallbacks configDataCallbacks = new ConfigDataCallbacks(new OnConfigDataListener() {
            @Override
            public void ConfigDataUpdated() {
                // Unlike the other groups, each config callback also writes an info-level log line
                // before it dispatches, so config traffic can be followed in logcat.
                Log.i(PelradexExtensionContext.TAG, "configDataCallbacks ConfigDataUpdated");
                extensionContext.dispatchStatusEventAsync("CONFIG_UPDATED", "{}");
            }

            @Override
            public void ConfigError(ErrorCodes errorCode) {
                Log.i(PelradexExtensionContext.TAG, "configDataCallbacks ConfigError");
                JSONObject json = new JSONObject();
                try {
                    // The error fields are written flat at the top level of the payload. A null
                    // code sends "{}", which the receiver has to treat as an error without
                    // details.
                    if (errorCode != null) {
                        json.put("id", errorCode.getId());
                        json.put("name", errorCode.getName());
                        json.put("message", errorCode.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("CONFIG_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event CONFIG_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void FirebaseRemoteConfigUpdated() {
                Log.i(PelradexExtensionContext.TAG, "configDataCallbacks FirebaseRemoteConfigUpdated");
                extensionContext.dispatchStatusEventAsync("FIREBASE_REMOTE_CONFIG_UPDATED", "{}");
            }
        });
        pelradexSdk.setConfigDataCallbacks(configDataCallbacks);

        UserDataCallbacks userDataCallbacks = new UserDataCallbacks(new OnUserDataListener() {
            @Override
            public void GameStateUpdated(String trigger) {
                JSONObject json = new JSONObject();
                try {
                    // The trigger argument is sent under the key "access", not "trigger".
                    // PlayerDataUpdated sends its trigger as "reason", so the same kind of value
                    // has different keys in different events.
                    json.put("access", trigger);
                    extensionContext.dispatchStatusEventAsync("GAME_STATE_UPDATED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event GAME_STATE_UPDATED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void OtherUsersGameStateLoaded(String pelradexId, JSONObject loadedData) {
                JSONObject json = new JSONObject();
                try {
                    // pelradexId is sent under "provider", and the loaded data is nested as an
                    // object under "data" rather than stringified.
                    json.put("provider", pelradexId);
                    json.put("data", loadedData);
                    extensionContext.dispatchStatusEventAsync("OTHER_USERS_GAME_STATE_DATA_LOADED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event OTHER_USERS_GAME_STATE_DATA_LOADED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void PlayerDataEmptyGacha() {
                // The payload is always "{}". The event name alone carries the meaning.
                extensionContext.dispatchStatusEventAsync("PLAYER_DATA_EMPTY_GACHA", "{}");
            }

            @Override
            public void PlayerDataNewUniqueItem(UniquePlayerItem uniquePlayerItem) {
                // The whole body sits inside the try, so a JSONException from any of the many puts
                // drops the entire event rather than sending part of it. A null item still
                // dispatches USER_DATA_NEW_UNIQUE_ITEM, with payload "{}".
                try {
                    JSONObject json = new JSONObject();
                    if (uniquePlayerItem != null) {
                        // content is created before the fields and is always written, so a
                        // non-null item whose getContent returns null still carries "content": [].
                        JSONArray content = new JSONArray();

                        json.put("uniqueId", uniquePlayerItem.getUniqueId());
                        json.put("amount", uniquePlayerItem.getAmount());
                        json.put("delta", uniquePlayerItem.getDelta());
                        json.put("status", uniquePlayerItem.getStatus());
                        json.put("uniqueProperties", uniquePlayerItem.getUniqueProperties());
                        json.put("id", uniquePlayerItem.getId());
                        json.put("name", uniquePlayerItem.getName());
                        json.put("initialValue", uniquePlayerItem.getInitialValue());
                        json.put("type", uniquePlayerItem.getType());
                        json.put("reportingName", uniquePlayerItem.getReportingName());
                        json.put("displayName", uniquePlayerItem.getDisplayName());
                        json.put("displayDescription", uniquePlayerItem.getDisplayDescription());
                        json.put("imageUrl", uniquePlayerItem.getImageUrl());
                        json.put("isGacha", uniquePlayerItem.isGacha());
                        json.put("limit", uniquePlayerItem.getLimit());
                        json.put("properties", uniquePlayerItem.getProperties());
                        json.put("isUnique", uniquePlayerItem.isUnique());

                        if (uniquePlayerItem.getContent() != null) {
                            // Each GachaContent becomes {id,type,amount,weight}. PlayerDataUpdated
                            // builds the same four-field shape for both items and unique items, so
                            // a change to this shape has to be made in all three places to keep
                            // the events consistent.
                            for (GachaContent item : uniquePlayerItem.getContent()) {
                                JSONObject nestedJson = new JSONObject();
                                nestedJson.put("id", item.getId());
                                nestedJson.put("type", item.getType());
                                nestedJson.put("amount", item.getAmount());
                                nestedJson.put("weight", item.getWeight());
                                content.put(nestedJson);
                            }
                        }
                        json.put("content", content);
                    }
                    extensionContext.dispatchStatusEventAsync("USER_DATA_NEW_UNIQUE_ITEM", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_NEW_UNIQUE_ITEM. Arguments could not be parsed as JSON");

                }
            }

            @Override
            public void PlayerDataUpdated(String trigger, UpdatedUserData updatedUserData, String wallet, String inventory) {
                // Builds {reason, updatedData, wallet, inventory}. The trigger is sent as
                // "reason", and updatedData is only added when updatedUserData is non-null. wallet
                // and inventory are always put as strings; a null string drops its key.
                JSONObject json = new JSONObject();
                try {
                    json.put("reason", trigger);

                    // jUpdatedData collects four arrays under fixed keys, in the order currencies,
                    // items, uniqueItems, perkItems. The receiver reads them by key, so the order
                    // does not matter to it.
                    JSONObject jUpdatedData = new JSONObject();
                    if (updatedUserData != null) {
                        // A single arr variable is reused for every list. It is replaced with a
                        // fresh JSONArray before each loop, so entries from one list never end up
                        // under another list's key.
                        JSONArray arr = new JSONArray();

                        // Each PlayerCurrency becomes an object with its id, name, initial value,
                        // type, current balance, delta, overflow and limit, plus its display name,
                        // description and image URL. An empty currency list gives "currencies":
                        // [].
                        for (PlayerCurrency item : updatedUserData.currencies) {
                            JSONObject nestedJson = new JSONObject();
                            nestedJson.put("id", item.getId());
                            nestedJson.put("name", item.getName());
                            nestedJson.put("initialValue", item.getInitialValue());
                            nestedJson.put("type", item.getType());
                            nestedJson.put("currentBalance", item.getCurrentBalance());
                            nestedJson.put("delta", item.getDelta());
                            nestedJson.put("displayName", item.getDisplayName());
                            nestedJson.put("displayDescription", item.getDisplayDescription());
                            nestedJson.put("imageUrl", item.getImageUrl());
                            nestedJson.put("overflow", item.getOverflow());
                            nestedJson.put("limit", item.getLimit());
                            arr.put(nestedJson);
                        }
                        jUpdatedData.put("currencies", arr);

                        arr = new JSONArray();
                        // Item entries repeat most currency fields. They use amount instead of
                        // currentBalance, and they add value, reportingName, isGacha, content,
                        // properties, limit and isUnique.
                        for (PlayerItem item : updatedUserData.items) {
                            JSONObject nestedJson = new JSONObject();
                            nestedJson.put("id", item.getId());
                            nestedJson.put("name", item.getName());
                            nestedJson.put("initialValue", item.getInitialValue());
                            nestedJson.put("type", item.getType());
                            nestedJson.put("amount", item.getAmount());
                            nestedJson.put("delta", item.getDelta());
                            nestedJson.put("value", item.getValue());
                            nestedJson.put("reportingName", item.getReportingName());
                            nestedJson.put("displayName", item.getDisplayName());
                            nestedJson.put("displayDescription", item.getDisplayDescription());
                            nestedJson.put("imageUrl", item.getImageUrl());
                            nestedJson.put("overflow", item.getOverflow());
                            nestedJson.put("isGacha", item.isGacha());
                            // content defaults to an empty array when getContent returns null, so
                            // receivers can always iterate it without a presence check.
                            JSONArray content = new JSONArray();
                            if (item.getContent() != null) {
                                for (GachaContent innerItem : item.getContent()) {
                                    JSONObject nestedJson2 = new JSONObject();
                                    nestedJson2.put("id", innerItem.getId());
                                    nestedJson2.put("type", innerItem.getType());
                                    nestedJson2.put("amount", innerItem.getAmount());
                                    nestedJson2.put("weight", innerItem.getWeight());
                                    content.put(nestedJson2);
                                }
                            }
                        nestedJson.put("content", content);
                        nestedJson.put("properties", item.getProperties());
                        nestedJson.put("limit", item.getLimit());
                        nestedJson.put("isUnique", item.isUnique());
                        arr.put(nestedJson);
                    }

                    jUpdatedData.put("items", arr);

                    arr = new JSONArray();
                    // Unique items carry the same field set as the USER_DATA_NEW_UNIQUE_ITEM
                    // payload, including the nested gacha content. Both events therefore describe
                    // a unique item the same way.
                    for (UniquePlayerItem item : updatedUserData.uniqueItems) {
                        JSONObject nestedJson = new JSONObject();
                        nestedJson.put("uniqueId", item.getUniqueId());
                        nestedJson.put("amount", item.getAmount());
                        nestedJson.put("delta", item.getDelta());
                        nestedJson.put("status", item.getStatus());
                        nestedJson.put("uniqueProperties", item.getUniqueProperties());
                        nestedJson.put("id", item.getId());
                        nestedJson.put("name", item.getName());
                        nestedJson.put("initialValue", item.getInitialValue());
                        nestedJson.put("type", item.getType());
                        nestedJson.put("reportingName", item.getReportingName());
                        nestedJson.put("displayName", item.getDisplayName());
                        nestedJson.put("displayDescription", item.getDisplayDescription());
                        nestedJson.put("imageUrl", item.getImageUrl());
                        nestedJson.put("isGacha", item.isGacha());
                        nestedJson.put("limit", item.getLimit());
                        nestedJson.put("properties", item.getProperties());
                        nestedJson.put("isUnique", item.isUnique());
                        JSONArray content = new JSONArray();

                        if(item.getContent() != null) {
                            for (GachaContent subitem : item.getContent()) {
                                JSONObject nestedJson2 = new JSONObject();
                                nestedJson2.put("id", subitem.getId());
                                nestedJson2.put("type", subitem.getType());
                                nestedJson2.put("amount", subitem.getAmount());
                                nestedJson2.put("weight", subitem.getWeight());
                                content.put(nestedJson2);
                            }
                        }
                        nestedJson.put("content", content);
                        arr.put(nestedJson);
                    }
                    jUpdatedData.put("uniqueItems", arr);

                    arr = new JSONArray();
                    // The null check only guards the loop. arr is put after the check, so a null
                    // perkItems list still produces "perkItems": [].
                    if (updatedUserData.perkItems != null) {
                        // Each perk becomes {name, priceReductions, additions, gachaWeights}. The
                        // perk models expose public fields rather than getters, so the values are
                        // read straight from those fields.
                        for (PerkItem item : updatedUserData.perkItems) {

                            JSONObject nestedJson = new JSONObject();

                            nestedJson.put("name", item.name);

                            // arr2 is reused in the same way as arr and is renewed before each of
                            // the three sub-lists. For example, a perk with two price reductions,
                            // no additions and one gacha weight gives arrays of length 2, 0 and 1.
                            JSONArray arr2 = new JSONArray();
                            for (PerkPriceReduction subitem : item.priceReductions) {
                                JSONObject nestedJson2 = new JSONObject();

                                nestedJson2.put("currencyId", subitem.currencyId);
                                nestedJson2.put("discountValue", subitem.discountValue);

                                arr2.put(nestedJson2);
                            }
                            nestedJson.put("priceReductions", arr2);

                            arr2 = new JSONArray();

                            for (PerkAddition subitem : item.additions) {
                                JSONObject nestedJson2 = new JSONObject();

                                nestedJson2.put("id", subitem.id);
                                nestedJson2.put("type", subitem.type);
                                nestedJson2.put("additionValue", subitem.additionValue);

                                arr2.put(nestedJson2);
                            }

                            nestedJson.put("additions", arr2);

                            arr2 = new JSONArray();

                            for (PerkGachaWeight subitem : item.gachaWeights) {
                                JSONObject nestedJson2 = new JSONObject();

                                nestedJson2.put("id", subitem.id);
                                nestedJson2.put("type", subitem.type);
                                nestedJson2.put("weight", subitem.weight);

                                arr2.put(nestedJson2);
                            }

                            nestedJson.put("gachaWeights", arr2);

                            arr.put(nestedJson);
                        }
                    }
                    jUpdatedData.put("perkItems", arr);
                    // updatedData is attached only inside the null check, so a null
                    // updatedUserData yields {reason, wallet, inventory} with no updatedData key.
                    json.put("updatedData", jUpdatedData);
                }
                    // wallet and inventory are sent as plain strings placed inside the JSON, not
                    // as parsed objects. The receiver has to parse them a second time.
                    json.put("wallet", wallet);
                    json.put("inventory", inventory);
                    extensionContext.dispatchStatusEventAsync("PLAYER_DATA_UPDATED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PLAYER_DATA_UPDATED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataAvailable(String wallet, String inventory, String containerInfo, String missionInfo) {
                // containerInfo and missionInfo go out under "containers" and "missions". All four
                // values stay strings inside the outer object.
                JSONObject json = new JSONObject();
                try {
                    json.put("wallet", wallet);
                    json.put("inventory", inventory);
                    json.put("containers", containerInfo);
                    json.put("missions", missionInfo);

                    extensionContext.dispatchStatusEventAsync("USER_DATA_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataError(ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    // Flat error fields, as in CONFIG_ERROR. A null code sends "{}".
                    if (errorCode != null) {
                        json.put("id", errorCode.getId());
                        json.put("name", errorCode.getName());
                        json.put("message", errorCode.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("USER_DATA_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataHandleMerge(String mergeType) {
                JSONObject json = new JSONObject();
                try {
                    // mergeType is forwarded unchanged. The receiver decides how to merge, and the
                    // SDK reports the outcome later through the merge callbacks below.
                    json.put("mergeType", mergeType);
                    extensionContext.dispatchStatusEventAsync("USER_DATA_HANDLE_MERGE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_HANDLE_MERGE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataLockError() {
                extensionContext.dispatchStatusEventAsync("USER_DATA_LOCK_ERROR", "{}");
            }

            @Override
            public void UserDataMergeConflict(JSONObject localData, JSONObject remoteData) {
                JSONObject json = new JSONObject();
                try {
                    // Both versions of the data are nested as objects rather than strings, so the
                    // receiver can compare local and remote values directly.
                    json.put("localData", localData);
                    json.put("remoteData", remoteData);
                    extensionContext.dispatchStatusEventAsync("USER_DATA_MERGE_CONFLICT", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_MERGE_CONFLICT. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataMergeFailed(JSONObject userData, String mergeType) {
                JSONObject json = new JSONObject();
                try {
                    // userData is sent under "mergeData", and mergeType is sent alongside it so
                    // the receiver knows which merge failed.
                    json.put("mergeData", userData);
                    json.put("mergeType", mergeType);
                    extensionContext.dispatchStatusEventAsync("USER_DATA_MERGE_FAILED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_MERGE_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataMergeSuccessful(String wallet, String inventory, String containerInfo, String missionInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("wallet", wallet);
                    json.put("inventory", inventory);
                    extensionContext.dispatchStatusEventAsync("USER_DATA_MERGE_SUCCESSFUL", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event USER_DATA_MERGE_SUCCESSFUL. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void UserDataSyncError() {
                extensionContext.dispatchStatusEventAsync("USER_DATA_SYNC_ERROR", "{}");
            }

            @Override
            public void MissionDataUpdated(String trigger, UpdatedMissionData mission, String wallet, String inventory) {

            }
        });
        pelradexSdk.setUserDataCallbacks(userDataCallbacks);

        PelradexGameDataCallbacks pelradexGameDataCallbacks = new PelradexGameDataCallbacks(new OnGameDataListener() {
            @Override
            public void GameDataAvailable(String rawData) {
                JSONObject json = new JSONObject();
                try {
                    // rawData is forwarded as an unparsed string under "gameData".
                    json.put("gameData", rawData);
                    extensionContext.dispatchStatusEventAsync("GAME_DATA_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event GAME_DATA_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void GameDataError(ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCode != null) {
                        json.put("id", errorCode.getId());
                        json.put("name", errorCode.getName());
                        json.put("message", errorCode.getMessage());
                    }
                    // A null code leaves GAME_DATA_ERROR with "{}". Otherwise the id, name and
                    // message sit at the top level.
                    extensionContext.dispatchStatusEventAsync("GAME_DATA_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event GAME_DATA_ERROR. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setGameDataCallbacks(pelradexGameDataCallbacks);

        SplashScreenCallbacks splashScreenCallbacks = new SplashScreenCallbacks(new OnSplashScreenListener() {

            @Override
            public void SplashScreenAvailable(String splashScreenData) {
                JSONObject json = new JSONObject();
                try {
                    // splashScreenData goes under the key "type" here, but under "payload" in
                    // SPLASH_SCREEN_DATA below. The same parameter name therefore maps to two
                    // different keys.
                    json.put("type", splashScreenData);
                    extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_AVAILABLE", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event SPLASH_SCREEN_AVAILABLE. Arguments could not be parsed as JSON");

                }
            }

            @Override
            public void SplashScreenClosed() {
                 extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_CLOSED", "{}");
            }

            @Override
            public void SplashScreenData(String splashScreenData) {
                JSONObject json = new JSONObject();
                try {
                    json.put("payload", splashScreenData);
                    extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_DATA", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event SPLASH_SCREEN_DATA. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void SplashScreenError(ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCode != null) {
                        json.put("id", errorCode.getId());
                        json.put("name", errorCode.getName());
                        json.put("message", errorCode.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event SPLASH_SCREEN_ERROR. Arguments could not be parsed as JSON");

                }
            }

            @Override
            public void SplashScreenNotAvailable() {
                // Closed, NotAvailable, Open and OpenShop carry no arguments, and each sends "{}",
                // so only the event name distinguishes them.
                extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_NOT_AVAILABLE", "{}");
            }

            @Override
            public void SplashScreenOpen() {
                extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_OPEN", "{}");
            }

            @Override
            public void SplashScreenOpenShop() {
                extensionContext.dispatchStatusEventAsync("SPLASH_SCREEN_OPEN_SHOP", "{}");
            }
        });
        pelradexSdk.setSplashScreenCallbacks(splashScreenCallbacks);

        DailyBonusCallbacks dailyBonusCallbacks = new DailyBonusCallbacks(new OnDailyBonusListener() {
            @Override
            public void DailyBonusAvailable(String dailyBonusData) {
                JSONObject json = new JSONObject();
                try {
                    // The argument is sent as "type", while DailyBonusReward below sends its
                    // argument as "data".
                    json.put("type", dailyBonusData);
                    extensionContext.dispatchStatusEventAsync("DAILY_BONUS_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event DAILY_BONUS_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void DailyBonusClosed() {
                extensionContext.dispatchStatusEventAsync("DAILY_BONUS_CLOSED", "{}");
            }

            @Override
            public void DailyBonusError(ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCode != null) {
                        json.put("id", errorCode.getId());
                        json.put("name", errorCode.getName());
                        json.put("message", errorCode.getMessage());
                    }
                    // Flat error payload. A null code sends "{}".
                    extensionContext.dispatchStatusEventAsync("DAILY_BONUS_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event DAILY_BONUS_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void DailyBonusNotAvailable() {
                extensionContext.dispatchStatusEventAsync("DAILY_BONUS_NOT_AVAILABLE", "{}");
            }

            @Override
            public void DailyBonusOpen() {
                extensionContext.dispatchStatusEventAsync("DAILY_BONUS_OPEN", "{}");
            }

            @Override
            public void DailyBonusReward(String dailyBonusData) {
                JSONObject json = new JSONObject();
                try {
                    json.put("data", dailyBonusData);
                    extensionContext.dispatchStatusEventAsync("DAILY_BONUS_REWARD", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event DAILY_BONUS_REWARD. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setDailyBonusCallbacks(dailyBonusCallbacks);

        ImageLoadCallbacks imageLoadCallbacks = new ImageLoadCallbacks(new OnImageLoadListener() {
            @Override
            public void ImageLoadFailed(ImageContext imageContext, ErrorCodes errorCodes) {
                Log.d(PelradexExtensionContext.TAG, "Image request failed");
                JSONObject json = new JSONObject();

                try {
                    // imageContext and error are each added only when present, so a failure with
                    // neither sends "{}". Unlike most error events, the error here uses the nested
                    // "error" shape, like REWARD_TOKEN_CLAIM_FAILED.
                    if (imageContext != null) {
                        JSONObject imageInfo = new JSONObject();
                        imageInfo.put("id", imageContext.id);
                        imageInfo.put("imageType", imageContext.imageType);
                        imageInfo.put("imageUrl", imageContext.imageUrl);

                        json.put("imageContext", imageInfo);
                    }
                    if (errorCodes != null) {
                        JSONObject jError = new JSONObject();
                        jError.put("id", errorCodes.getId());
                        jError.put("name", errorCodes.getName());
                        jError.put("message", errorCodes.getMessage());
                        json.put("error", jError);
                    }
                    extensionContext.dispatchStatusEventAsync("IMAGE_LOAD_FAILED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IMAGE_LOAD_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void ImageLoadSuccess(String localPath, ImageContext imageContext) {
                Log.d(PelradexExtensionContext.TAG, "Downloaded Image with localPath: " + localPath);
                JSONObject json = new JSONObject();

                try {
                    // localPath is forwarded as given. A null path drops the key, leaving only
                    // imageContext when that is present.
                    json.put("localPath", localPath);
                    if (imageContext != null) {
                        JSONObject imageInfo = new JSONObject();
                        imageInfo.put("id", imageContext.id);
                        imageInfo.put("imageType", imageContext.imageType);
                        imageInfo.put("imageUrl", imageContext.imageUrl);
                        json.put("imageContext", imageInfo);
                    }
                    // The image context sent here has the same three fields as in
                    // IMAGE_LOAD_FAILED, so success and failure events can be matched by id.
                    extensionContext.dispatchStatusEventAsync("IMAGE_LOAD_SUCCESS", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IMAGE_LOAD_SUCCESS. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void ImagePreLoadingCompleted() {
                Log.d(PelradexExtensionContext.TAG, "All images have been downloaded");
                // Sent once the SDK reports that preloading is done, with "{}" as the payload.
                extensionContext.dispatchStatusEventAsync("IMAGE_PRELOADING_COMPLETED", "{}");
            }
        });
        pelradexSdk.setImageLoadCallbacks(imageLoadCallbacks);

        ServerDataCallbacks serverDataCallbacks = new ServerDataCallbacks(new OnServerDataListener() {
            @Override
            public void ServerTimeRequestFailed(ErrorCodes errorCodes) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCodes != null) {
                        json.put("id", errorCodes.getId());
                        json.put("name", errorCodes.getName());
                        json.put("message", errorCodes.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("SERVER_TIME_REQUEST_FAILED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event SERVER_TIME_REQUEST_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void ServerTimeRequestSuccess(long serverTime) {
                JSONObject json = new JSONObject();
                try {
                    // serverTime is converted to its decimal string, so 12345L arrives as "12345"
                    // rather than as a JSON number. The receiver has to convert it back.
                    json.put("serverTime", String.valueOf(serverTime));
                    extensionContext.dispatchStatusEventAsync("SERVER_TIME_REQUEST_SUCCESS", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event SERVER_TIME_REQUEST_SUCCESS. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setServerDataCallbacks(serverDataCallbacks);

        SocialCallbacks socialCallbacks = new SocialCallbacks(new OnSocialListener() {
            @Override
            public void OnAuthError(ErrorCodes errorCodes) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCodes != null) {
                        // Flat error fields, as in the other social failures below. A null code
                        // sends "{}".
                        json.put("id", errorCodes.getId());
                        json.put("name", errorCodes.getName());
                        json.put("message", errorCodes.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("AUTH_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event AUTH_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void OnLoginFailed(ErrorCodes errorCodes) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCodes != null) {
                        json.put("id", errorCodes.getId());
                        json.put("name", errorCodes.getName());
                        json.put("message", errorCodes.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("LOGIN_FAILED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event LOGIN_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void OnLoginSuccessful(boolean newAccount, String provider, String pelradexId, boolean isAnonymousAccount) {
                JSONObject json = new JSONObject();
                try {
                    // The keys differ from the parameter names. newAccount goes out as
                    // "resetData", pelradexId as "socialId", and isAnonymousAccount as "isGuest".
                    json.put("resetData", newAccount);
                    json.put("socialProvider", provider);
                    json.put("socialId", pelradexId);
                    json.put("isGuest", isAnonymousAccount);
                    extensionContext.dispatchStatusEventAsync("LOGIN_SUCCESSFUL", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event LOGIN_SUCCESSFUL. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void OnLogoutFailed(ErrorCodes errorCodes) {
                JSONObject json = new JSONObject();
                try {
                    if (errorCodes != null) {
                        json.put("id", errorCodes.getId());
                        json.put("name", errorCodes.getName());
                        json.put("message", errorCodes.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("LOGOUT_FAILED", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event LOGOUT_FAILED. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void OnLogoutSuccessful() {
                // LOGOUT_SUCCESSFUL and REQUEST_LOGIN below carry no data and send "{}".
                extensionContext.dispatchStatusEventAsync("LOGOUT_SUCCESSFUL", "{}");
            }

            @Override
            public void OnRequestLogin() {
                extensionContext.dispatchStatusEventAsync("REQUEST_LOGIN", "{}");
            }
        });
        pelradexSdk.setSocialCallbacks(socialCallbacks);

        AgeGateCallbacks ageGateCallbacks = new AgeGateCallbacks(new OnAgeGateListener() {
            @Override
            public void AgeGateStatus(boolean success, String age, boolean validate) {
                JSONObject json = new JSONObject();
                try {
                    // success goes out as "passed" and validate as "checkPrivacyPolicy". age stays
                    // a string and is not converted to a number.
                    json.put("passed", success);
                    json.put("age", age);
                    json.put("checkPrivacyPolicy",  validate);
                    extensionContext.dispatchStatusEventAsync("AGE_GATE_STATUS", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event AGE_GATE_STATUS. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setAgeGateCallbacks(ageGateCallbacks);

        PrivacyPolicyCallbacks privacyPolicyCallbacks = new PrivacyPolicyCallbacks(new OnPrivacyPolicyListener() {
            @Override
            public void PrivacyPolicyStatus(boolean accepted) {
                JSONObject json = new JSONObject();
                try {
                    // The boolean is stored as a JSON true or false, not as text.
                    json.put("accepted", accepted);
                    extensionContext.dispatchStatusEventAsync("PRIVACY_POLICY_STATUS", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PRIVACY_POLICY_STATUS. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setPrivacyPolicyCallbacks(privacyPolicyCallbacks);

        IAPCallbacks iapCallbacks = new IAPCallbacks(new OnIAPListener() {
            @Override
            public void IAPInvalid(String skuId, String message) {
                JSONObject json = new JSONObject();
                try {
                    // skuId and the SDK's message go out together, so the receiver can tell which
                    // purchase was rejected.
                    json.put("skuId", skuId);
                    json.put("message", message);
                    extensionContext.dispatchStatusEventAsync("IAP_INVALID", json.toString());

                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IAP_INVALID. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void IAPRequestPurchase(String skuId, String fallbackCampaign) {
                JSONObject json = new JSONObject();
                try {
                    json.put("skuId", skuId);
                    // fallbackCampaign is sent under "campaignName".
                    json.put("campaignName", fallbackCampaign);
                    extensionContext.dispatchStatusEventAsync("IAP_REQUEST_PURCHASE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IAP_REQUEST_PURCHASE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void IAPServerError(ErrorCodes errorCodes) {
                JSONObject json = new JSONObject();
                try {
                    // Flat error fields. A null code sends "{}".
                    if (errorCodes != null) {
                        json.put("id", errorCodes.getId());
                        json.put("name", errorCodes.getName());
                        json.put("message", errorCodes.getMessage());
                    }
                    extensionContext.dispatchStatusEventAsync("IAP_SERVER_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IAP_SERVER_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void IAPValid(String data) {
                JSONObject json = new JSONObject();
                try {
                    // data is forwarded as a string under "data", unparsed.
                    json.put("data", data);
                    extensionContext.dispatchStatusEventAsync("IAP_VALID", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event IAP_VALID. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setIapCallbacks(iapCallbacks);

        PermissionCallbacks permissionCallbacks = new PermissionCallbacks(new OnPermissionListener() {
            @Override
            public void PermissionResponse(String permission, boolean granted, boolean permanentlyDenied) {
                JSONObject json = new JSONObject();
                try {
                    // The permission name and both flags are forwarded unchanged as a string and
                    // two JSON booleans.
                    json.put("permission", permission);
                    json.put("granted",  granted);
                    json.put("permanentlyDenied", permanentlyDenied);
                    extensionContext.dispatchStatusEventAsync("PERMISSION_RESPONSE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PERMISSION_RESPONSE. Arguments could not be parsed as JSON");
                }
            }
        });
        pelradexSdk.setPermissionCallbacks(permissionCallbacks);

        PromotionsCallbacks promotionsCallbacks = new PromotionsCallbacks(new OnPromotionListener() {
            @Override
            public void PromotionAmountBought(int promotionId, int amountBoughtToday, boolean promotionLimitReached) {
                JSONObject json = new JSONObject();
                try {
                    // amountBoughtToday becomes "amountPurchased" and promotionLimitReached
                    // becomes "maxAmountReached". promotionId is an int and goes out as a JSON
                    // number.
                    json.put("promotionId", promotionId);
                    json.put("amountPurchased",  amountBoughtToday);
                    json.put("maxAmountReached", promotionLimitReached);
                    extensionContext.dispatchStatusEventAsync("PROMOTION_AMOUNT_BOUGHT", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PERMISSION_RESPONSE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void PromotionsAvailable(String promotions) {
                JSONObject json = new JSONObject();
                try {
                    // The promotions text is forwarded as a string. PROMOTIONS_NOT_AVAILABLE below
                    // sends "{}" instead.
                    json.put("promotions", promotions);
                    extensionContext.dispatchStatusEventAsync("PROMOTIONS_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PROMOTIONS_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void PromotionsNotAvailable() {
                extensionContext.dispatchStatusEventAsync("PROMOTIONS_NOT_AVAILABLE", "{}");
            }
        });
        pelradexSdk.setPromotionsCallbacks(promotionsCallbacks);

        PackagesCallbacks packagesCallbacks = new PackagesCallbacks(new OnPackageListener() {
            @Override
            public void PackagesAvailable(String packages) {
                JSONObject json = new JSONObject();
                try {
                    // The packages text is forwarded as a string, in the same way as promotions.
                    json.put("packages", packages);
                    extensionContext.dispatchStatusEventAsync("PACKAGES_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event PACKAGES_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void PackagesNotAvailable() {
                extensionContext.dispatchStatusEventAsync("PACKAGES_NOT_AVAILABLE", "{}");
            }
        });
        pelradexSdk.setPackagesCallbacks(packagesCallbacks);

        LocalizationCallbacks localizationCallbacks = new LocalizationCallbacks(new OnLocalizationListener() {
            @Override
            public void LocalizationAvailable(String locale, boolean isDefaultLocale) {
                JSONObject json = new JSONObject();
                try {
                    // isDefaultLocale is sent as a boolean next to the locale string.
                    json.put("locale", locale);
                    json.put("isDefaultLocale",  isDefaultLocale);
                    extensionContext.dispatchStatusEventAsync("LOCALIZATION_AVAILABLE", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event LOCALIZATION_AVAILABLE. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void LocalizationError(ErrorCodes errorCode) {
                JSONObject json = new JSONObject();
                try {
                    // Error fields go at the top level of the payload, as in CONFIG_ERROR.
                    json.put("id", errorCode.getId());
                    json.put("name", errorCode.getName());
                    json.put("message", errorCode.getMessage());
                    extensionContext.dispatchStatusEventAsync("LOCALIZATION_ERROR", json.toString());
                } catch (JSONException e) {
                    Log.d(PelradexExtensionContext.TAG, "ERROR. Could not fire event LOCALIZATION_ERROR. Arguments could not be parsed as JSON");
                }
            }

            @Override
            public void LocalizationNotAvailable() {
                extensionContext.dispatchStatusEventAsync("LOCALIZATION_NOT_AVAILABLE", "{}");
            }
        });
        pelradexSdk.setLocalizationCallbacks(localizationCallbacks);
    }

    public PelradexSDK GetPelradexSdk() {
        // Returns the instance obtained in AttachBridge, or null if AttachBridge has not run yet.
        return pelradexSdk;
    }

    public Activity getContext() {
        // Returns the activity captured by the last AttachBridge call, or null before the first
        // one.
        return this.context;
    }

    public void trackEvent(String type, String args){
        // Parses args as one JSON object and delegates the send to trackSpecialEvent. For example,
        // type "levelUp" with args {"level":3} reaches trackSpecialEvent as the name "levelUp"
        // with an object holding level 3.
        Log.d(PelradexExtensionContext.TAG, "trackEvent");
        // A null type ends the call before any parsing, so nothing is sent and only a log line
        // records it.
        if (type == null) {
            Log.d(PelradexExtensionContext.TAG, "Error: Tried to send event but eventName was null. Aborting event sending.");
            return;
        }
        try {
            // Both a null reference and the literal text "null" count as no arguments, and an
            // empty JSONObject is sent in their place. The event is still tracked, just without
            // custom data.
            if (args != null && !args.equals("null")) {
                // If args is not a JSON object, for example "[1,2]" or "abc", this constructor
                // throws. The catch below prints the stack trace and no event is tracked.
                JSONObject parsedJson = new JSONObject(args);
                this.trackSpecialEvent(type, parsedJson);
            } else {
                JSONObject json = new JSONObject();

                this.trackSpecialEvent(type, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackSpecialEvent(String eventName, JSONObject jsonData) {
        // Copies every top-level key of jsonData into a new Event. It then picks one of three send
        // paths from the normalized event name: purchase, player-data update, or general.
        Log.d(PelradexExtensionContext.TAG, "Called PelradexSdkBase.trackSpecialEvent(String eventName, HashMap<String, String> parameters)");
        // jsonData.toString() is called here before anything else, so jsonData must be non-null.
        // trackEvent always passes an object.
        Log.d(PelradexExtensionContext.TAG, "TrackSpecialEvent: " + eventName + " Data: " + jsonData.toString());

        // Reads pelradexSdk.context, so this needs AttachBridge to have set pelradexSdk first.
        Event event = new Event(this.pelradexSdk.context);
        event.setName(eventName);

        try {
            // Read Json and add to event
            for (int i = 0; i < jsonData.length(); i++) {
                // names() returns null for an empty object, but then length() is 0 and the loop
                // body never runs. names() is read again on each pass; the object is not changed
                // inside the loop, so index i keeps pointing at the same key ordering.
                String key = jsonData.names().getString(i);

                // The instanceof chain covers the value types org.json produces when parsing:
                // String, Integer for whole numbers that fit an int, Long for larger ones, Double
                // for decimals, Boolean, JSONObject and JSONArray. For example,
                // {"a":3,"b":5000000000,"c":1.5} is added as Integer 3, Long 5000000000 and Double
                // 1.5.
                if (jsonData.get(key) instanceof String) {
                    event.addCustomData(key, jsonData.getString(key));
                } else if (jsonData.get(key) instanceof Integer) {
                    event.addCustomData(key, jsonData.getInt(key));
                } else if (jsonData.get(key) instanceof Boolean) {
                    event.addCustomData(key, jsonData.getBoolean(key));
                } else if (jsonData.get(key) instanceof Double) {
                    event.addCustomData(key, jsonData.getDouble(key));
                } else if (jsonData.get(key) instanceof Long) {
                    event.addCustomData(key, jsonData.getLong(key));
                } else if (jsonData.get(key) instanceof JSONObject) {
                    event.addCustomData(key, jsonData.getJSONObject(key));
                } else if (jsonData.get(key) instanceof JSONArray) {
                    event.addCustomData(key, jsonData.getJSONArray(key));
                } else {
                    // For input parsed by trackEvent, only a JSON null (JSONObject.NULL) reaches
                    // this branch. A null value is therefore stored as this placeholder text
                    // rather than dropped.
                    event.addCustomData(key, "INVALID PARAMETER TYPE");
                }
            }

            // The name is lower-cased with Locale.ROOT and trimmed, so "IAPPurchased " and
            // "iapPurchased" both take this path. Locale.ROOT keeps the case conversion the same
            // whatever language the device uses.
            if (eventName.toLowerCase(Locale.ROOT).trim().equals("iappurchased")) {
                IAPEvent iapEvent = new IAPEvent(pelradexSdk.context);
                iapEvent.setIAPPurchasedEvent();

                // This assigns the same customData object rather than a copy, so the values
                // collected above become the purchase event's data. The plain event built above is
                // not sent in this branch.
                iapEvent.customData = event.customData;

                // Without both skuId and transactionId the purchase is tracked as a test-mode event
                String skuId = iapEvent.getCustomDataAsString("skuId");
                String transactionId = iapEvent.getCustomDataAsString("transactionId");
                if (skuId == null || transactionId == null) {
                    Log.d(PelradexExtensionContext.TAG, "iappurchased detected in test mode");
                    // The test-mode purchase is sent with a listener that relays the SDK's
                    // response as APP_EVENT_RESPONSE, in the same way as the other paths.
                    pelradexSdk.trackEvent(iapEvent, new EventActionListener() {
                        @Override
                        public void onResponse(ResponseEvent event) {
                            extensionContext.dispatchStatusEventAsync("APP_EVENT_RESPONSE", event.toJSONString(false));
                        }
                    });
                } else {
                    Log.d(PelradexExtensionContext.TAG, "iappurchased detected, retrieving price and currency for SKU \"" + skuId + "\"");
                    // No listener is passed on this path, so this method dispatches no
                    // APP_EVENT_RESPONSE for a purchase that has both skuId and transactionId.
                    pelradexSdk.processIAPPurchaseEvent(iapEvent, skuId);
                }
            } else if (eventName.toLowerCase(Locale.ROOT).trim().equals("updateplayerdata")) {
                /*
                   Prep payload data
                 */
                if (event.customData.has("wallet")) {
                    // The string is parsed before the old key is removed. If the value is not a
                    // valid JSON object string, the exception skips the removal and the original
                    // value stays in place. For example, wallet "{\"gold\":5}" is replaced by the
                    // object {"gold":5}.
                    try {
                        JSONObject jWallet = new JSONObject(event.getCustomDataAsString("wallet"));
                        event.customData.remove("wallet");
                        event.addCustomData("wallet", jWallet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (event.customData.has("inventory")) {
                    try {
                        // This is the same reparse as for wallet, done in its own try, so a bad
                        // inventory string leaves an already converted wallet untouched.
                        JSONObject jInventory = new JSONObject(event.getCustomDataAsString("inventory"));
                        event.customData.remove("inventory");
                        event.addCustomData("inventory", jInventory);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // trackingOnly is always written back through getCustomDataAsBoolean, even when
                // the caller did not supply it. The key ends up holding whatever boolean that
                // accessor derives from the current data.
                event.addCustomData("trackingOnly", event.getCustomDataAsBoolean("trackingOnly"));

                // The prepared update is sent, and its response is relayed as APP_EVENT_RESPONSE.
                pelradexSdk.trackEvent(event, new EventActionListener() {
                    @Override
                    public void onResponse(ResponseEvent event) {
                        extensionContext.dispatchStatusEventAsync("APP_EVENT_RESPONSE", event.toJSONString(false));
                    }
                });

            } else {
                // A final copy of the normalized name, so the anonymous listener below can include
                // it in its error log.
                final String eventNameF = eventName.toLowerCase(Locale.ROOT).trim();
                pelradexSdk.trackEvent(event, new EventActionListener() {
                    @Override
                    public void onResponse(ResponseEvent event) {
                        // Only this general path guards the dispatch against
                        // IllegalArgumentException. When that exception is thrown, the response is
                        // not forwarded and only the event name is logged.
                        try {
                            extensionContext.dispatchStatusEventAsync("APP_EVENT_RESPONSE", event.toJSONString(false));
                        } catch (IllegalArgumentException ex) {
                            Log.e(PelradexExtensionContext.TAG, "Error, unrecognised event: " + eventNameF);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A JSONException raised while values are copied exits before any of the three send
            // paths, so a half-filled event is never tracked.
            e.printStackTrace();
        }
    }
}
