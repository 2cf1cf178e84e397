/*
 * Exercises the Pelradex AIR extension end to end under Robolectric. Each test calls bridge
 * functions by their "ffi" names through AirHost, then checks the values the calls return, the
 * events AirHost records under an event code, or the state of the PelradexSDK singleton for the
 * same activity. setUp attaches the bridge before it fetches that singleton, and the first test
 * relies on this order when it expects sdk.context to be the activity. Event payloads are JSON
 * strings, so helpers parse them and compare error payloads field by field with ErrorCodes. The
 * wallet, inventory and transaction tests trace balances from the SDK's starting data, such as 100
 * of currency 1 and one of item 100.
 */
package io.pelradex.sdk.extensions.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;

import io.pelradex.sdk.PelradexEnvironment;
import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.utils.error.ErrorCodes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import testing.AirHost;

@RunWith(RobolectricTestRunner.class)
public class PelradexBridgeTest {

    /**
     * air drives the extension and records dispatched events, pel is the context the ffi functions
     * run in, and sdk is the singleton for air's activity, which tests read and change directly.
     */
    private AirHost air;
    private FREContext pel;
    private PelradexSDK sdk;

    @Before
    public void setUp() throws Exception {
        air = new AirHost();
        pel = air.create(new PelradexExtension());
        // Attaching comes before getInstance so the singleton is bound to air.app's activity,
        // which attachAndInitRunTheSdkOnTheActivity checks through sdk.context.
        air.call(pel, "ffiAttachBridge");
        sdk = PelradexSDK.getInstance(air.app.get());
    }

    @After
    public void tearDown() {
        air.close();
    }

    /**
     * Tests that expect no event under a code call air.event directly and assert null, rather than
     * going through this parser.
     */
    private JSONObject event(String code) throws Exception {
        return new JSONObject(air.event(code));
    }

    /**
     * All three fields must match, so a payload with the right id but a different enum name or
     * message still fails.
     */
    private void assertError(String code, ErrorCodes error) throws Exception {
        JSONObject json = event(code);
        assertEquals(error.getId(), json.getInt("id"));
        assertEquals(error.name(), json.getString("name"));
        assertEquals(error.getMessage(), json.getString("message"));
    }

    @Test
    public void attachAndInitRunTheSdkOnTheActivity() throws Exception {
        // Attaching alone, before any init, already binds the SDK to the activity.
        assertEquals(air.app.get(), sdk.context);
        // The third argument is a JSON object of confirmation messages, read back as a string map.
        // With no stored override the environment is PRODUCTION. Init also replays the activity's
        // create, start and resume callbacks into the SDK lifecycle and emits
        // INITIALIZATION_COMPLETED with an empty object.
        air.call(pel, "ffiInit", false, false, "{\"title\":\"Sure?\"}");
        assertEquals(Map.of("title", "Sure?"), sdk.getConfirmationMessages());
        assertEquals(PelradexEnvironment.PRODUCTION, sdk.getEnvironment());
        assertEquals(List.of("onCreate", "onStart", "onResume"), sdk.getLifecycle());
        assertEquals("{}", air.event("INITIALIZATION_COMPLETED"));

        // Malformed messages JSON yields an empty map, not an error. Omitting the argument at 73
        // leaves the messages null, so callers must handle both cases.
        air.call(pel, "ffiInit", false, false, "not json");
        assertTrue(sdk.getConfirmationMessages().isEmpty());
        // A stored "unitySdkEnvironment" of "staging" is read on the next init and switches the
        // environment to STAGING.
        sdk.getStorageUtil().putString("unitySdkEnvironment", "staging");
        air.call(pel, "ffiInit", false, false);
        assertNull(sdk.getConfirmationMessages());
        assertEquals(PelradexEnvironment.STAGING, sdk.getEnvironment());
    }

    @Test
    public void lifecycleReachesTheSdkUntilDisposed() throws Exception {
        // Clearing the events from init means the assertion after activation sees only what
        // ffiOnActivate produced.
        air.call(pel, "ffiInit", true, false);
        air.events.clear();
        air.call(pel, "ffiOnActivate");
        assertEquals("{\"accepted\":false}", air.event("PRIVACY_POLICY_STATUS"));
        // The flag is set directly to show that deactivation resets it.
        sdk.isShowingPrivacyPolicy = true;
        air.call(pel, "ffiOnDeactivate");
        assertFalse(sdk.isShowingPrivacyPolicy);
        air.call(pel, "ffiOnBack");
        // Expected order: the three callbacks replayed by init, then onResume from activate,
        // onPause from deactivate and onBackPressed from back.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onResume", "onPause", "onBackPressed"), sdk.getLifecycle());

        air.call(pel, "ffiInit", true, true);
        air.events.clear();
        air.call(pel, "ffiOnActivate");
        assertNull(air.event("PRIVACY_POLICY_STATUS"));

        // Disposing twice must not throw. After disposal the activity's destroy no longer reaches
        // the SDK, unlike the next test, where the context stays alive.
        pel.dispose();
        pel.dispose();
        air.app.pause().stop().destroy();
        assertFalse(sdk.getLifecycle().contains("onDestroy"));
    }

    @Test
    public void destroyingTheActivityDestroysTheSdk() throws Exception {
        air.call(pel, "ffiInit", false, false);
        // While the context is alive, the activity's onDestroy is forwarded into the SDK
        // lifecycle.
        air.app.pause().stop().destroy();
        assertTrue(sdk.getLifecycle().contains("onDestroy"));
    }

    @Test
    public void eventsAreTrackedByTheirKind() throws Exception {
        // Each data value keeps its JSON type: a string, a boolean, the double 2.5, a long beyond
        // int range, an int, a nested object and an array. A JSON null has no supported type and
        // comes back as the string "INVALID PARAMETER TYPE".
        air.call(pel, "ffiTrackEvent", "levelComplete",
                "{\"level\":\"1-2\",\"won\":true,\"score\":2.5,\"big\":12345678901,\"stars\":3,\"o\":{\"a\":1},\"l\":[1],\"none\":null}");
        JSONObject data = event("APP_EVENT_RESPONSE").getJSONObject("data");
        assertEquals("1-2", data.getString("level"));
        assertTrue(data.getBoolean("won"));
        assertEquals(2.5, data.getDouble("score"), 0);
        assertEquals(12345678901L, data.getLong("big"));
        assertEquals(3, data.getInt("stars"));
        assertEquals(1, data.getJSONObject("o").getInt("a"));
        assertEquals(1, data.getJSONArray("l").length());
        assertEquals("INVALID PARAMETER TYPE", data.getString("none"));

        air.call(pel, "ffiTrackEvent", "iapPurchased", "{\"skuId\":\"coins\"}");
        assertEquals("iapPurchased", event("APP_EVENT_RESPONSE").getString("name"));
        air.events.clear();
        // Under tr-TR, lowercasing "I" gives a dotless ı, so a locale-sensitive match would miss
        // "IAPPurchased". The expected canonical name "iapPurchased" shows the match does not
        // depend on the default locale. The finally block restores the previous locale so later
        // tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            air.call(pel, "ffiTrackEvent", "IAPPurchased", "{\"skuId\":\"coins\"}");
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("iapPurchased", event("APP_EVENT_RESPONSE").getString("name"));

        // For updatePlayerData, wallet and inventory arrive as JSON strings and come back parsed
        // into nested objects, with trackingOnly set to false.
        air.call(pel, "ffiTrackEvent", "updatePlayerData", "{\"wallet\":\"{\\\"c\\\":1}\",\"inventory\":\"{\\\"i\\\":2}\"}");
        data = event("APP_EVENT_RESPONSE").getJSONObject("data");
        assertEquals(1, data.getJSONObject("wallet").getInt("c"));
        assertEquals(2, data.getJSONObject("inventory").getInt("i"));
        assertFalse(data.getBoolean("trackingOnly"));

        // Null data still emits an event, with an empty data object.
        air.call(pel, "ffiTrackEvent", "noData", null);
        assertEquals(0, event("APP_EVENT_RESPONSE").getJSONObject("data").length());

        // A null event name or unparsable data emits nothing. The events are cleared first so that
        // any response from these two calls would be seen.
        air.events.clear();
        air.call(pel, "ffiTrackEvent", null, "{}");
        air.call(pel, "ffiTrackEvent", "broken", "{not json");
        assertTrue(air.events.isEmpty());
    }

    @Test
    public void configIsServedFromTheAssets() throws Exception {
        // CONFIG_UPDATED carries an empty payload, and the values are then read synchronously.
        air.call(pel, "ffiRequestGameConfig");
        assertEquals("{}", air.event("CONFIG_UPDATED"));
        assertEquals(5, new JSONObject(air.callForString(pel, "ffiGetConfigAll", true)).getInt("lives"));
        assertEquals("5", air.callForString(pel, "ffiGetConfigValue", "lives"));
        // Feature version ids come back as strings, and an unknown feature gives "0".
        assertEquals("2", air.callForString(pel, "ffiGetFeatureVersionId", "dailyBonus"));
        assertEquals("0", air.callForString(pel, "ffiGetFeatureVersionId", "other"));
        assertNull(air.call(pel, "ffiGetConfigAll"));

        // Calling the SDK callback directly checks that the bridge forwards config errors.
        // air.idle() runs before the event is read, as it does for every callback-raised event in
        // these tests.
        sdk.getConfigDataCallbacks().configError(ErrorCodes.LoadFailed);
        air.idle();
        assertError("CONFIG_ERROR", ErrorCodes.LoadFailed);
    }

    @Test
    public void userAndGameState() throws Exception {
        // The Pelradex user id is created once and is the same on every later call.
        String uid = air.callForString(pel, "ffiGetPelradexUserId");
        assertEquals(uid, air.callForString(pel, "ffiGetPelradexUserId"));
        air.call(pel, "ffiSetUserId", "u1", "facebook");
        assertEquals("u1", air.callForString(pel, "ffiGetUserId"));
        assertEquals("facebook", air.callForString(pel, "ffiGetUserProvider"));

        // Each setter emits GAME_STATE_UPDATED with access "private" or "public", and the getters
        // return the stored JSON text unchanged.
        air.call(pel, "ffiSetPrivateGameState", "{\"level\":3}");
        assertEquals("private", event("GAME_STATE_UPDATED").getString("access"));
        air.call(pel, "ffiSetPublicGameState", "{\"trophies\":2}");
        assertEquals("public", event("GAME_STATE_UPDATED").getString("access"));
        assertEquals("{\"level\":3}", air.callForString(pel, "ffiGetPrivateGameState"));
        assertEquals("{\"trophies\":2}", air.callForString(pel, "ffiGetPublicGameState"));

        // Asking for the current user's own uid returns its public state (trophies 2), with the
        // uid under "provider". An unknown uid yields an empty data object rather than an error.
        air.call(pel, "ffiGetOtherUsersGameState", uid, "cb");
        JSONObject loaded = event("OTHER_USERS_GAME_STATE_DATA_LOADED");
        assertEquals(uid, loaded.getString("provider"));
        assertEquals(2, loaded.getJSONObject("data").getInt("trophies"));
        air.call(pel, "ffiGetOtherUsersGameState", "someone-else", "cb");
        assertEquals(0, event("OTHER_USERS_GAME_STATE_DATA_LOADED").getJSONObject("data").length());

        air.call(pel, "ffiConfirmUserIdChange");
        assertEquals("{}", air.event("CONFIRM_USER_ID_CHANGE"));
    }

    /**
     * Scans the array in order and returns the first object whose integer "id" matches, or null.
     * Callers chain getInt onto the result, so a missing id fails the test with a
     * NullPointerException. It is static and package-private so PelradexScreensTest can import it.
     */
    static JSONObject entry(JSONArray list, int id) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Each call takes a fresh ffiGetWallet snapshot, so it sees the state left by the latest
     * bridge call.
     */
    private int balance(int currencyId) throws Exception {
        return entry(new JSONObject(air.callForString(pel, "ffiGetWallet")).getJSONArray("currencies"), currencyId).getInt("currentBalance");
    }

    private int amount(int itemId) throws Exception {
        return entry(new JSONObject(air.callForString(pel, "ffiGetInventory")).getJSONArray("items"), itemId).getInt("amount");
    }

    private JSONObject updatedData() throws Exception {
        return event("PLAYER_DATA_UPDATED").getJSONObject("updatedData");
    }

    @Test
    public void walletAndInventoryChangeOrAnswerTheError() throws Exception {
        // Worked trace: currency 1 starts at 100 and reaches 120 after adding 20.
        assertEquals(100, balance(1));
        air.call(pel, "ffiAddCurrencyToWallet", 1, 20, "Level", "rep", "disp", null);
        JSONObject updated = event("PLAYER_DATA_UPDATED");
        assertEquals("Level", updated.getString("reason"));
        assertEquals(120, entry(updated.getJSONObject("updatedData").getJSONArray("currencies"), 1).getInt("currentBalance"));
        // The "wallet" field is a JSON string, not an object, so it is parsed on its own before
        // the same 120 is read.
        assertEquals(120, entry(new JSONObject(updated.getString("wallet")).getJSONArray("currencies"), 1).getInt("currentBalance"));
        assertTrue(updated.getJSONObject("updatedData").has("perkItems"));

        // Subtracting 500 from 120 fails with NotEnoughCurrency and leaves the balance at 120.
        air.call(pel, "ffiSubtractCurrencyFromWallet", 1, 500, "Shop", "rep", "disp", null);
        assertError("USER_DATA_ERROR", ErrorCodes.NotEnoughCurrency);
        assertEquals(120, balance(1));

        // Item 100 starts at 1, so adding 2 gives 3, and the reporting and display names are
        // echoed in updatedData. Subtracting 4 from 3 then fails with ItemAmountToLow.
        air.call(pel, "ffiAddItemToInventory", 100, 2, "Found", "REP", "DISP", null);
        JSONObject item = entry(updatedData().getJSONArray("items"), 100);
        assertEquals("REP", item.getString("reportingName"));
        assertEquals("DISP", item.getString("displayName"));
        assertEquals(3, amount(100));
        air.call(pel, "ffiSubtractItemFromInventory", 100, 4, "Used", "r", "d", null);
        assertError("USER_DATA_ERROR", ErrorCodes.ItemAmountToLow);

        // From the balances: without a perk, bundle 10 takes 50 of currency 1 (90 to 40) and
        // grants 3 of item 100. The "sale" perk takes 20 off that price (120 - 30 = 90) and adds 1
        // of currency 2, and the perk is listed under perkItems.
        air.call(pel, "ffiBuyBundle", 10, "Shop", "r", "d", null, "[{\"name\":\"sale\",\"priceReductions\":[{\"currencyId\":1,\"discountValue\":20}],"
                + "\"additions\":[{\"id\":2,\"type\":\"CURRENCY\",\"additionValue\":1}]}]");
        assertEquals(90, balance(1));
        assertEquals(6, balance(2));
        assertEquals(6, amount(100));
        assertEquals("sale", updatedData().getJSONArray("perkItems").getJSONObject(0).getString("name"));
        air.call(pel, "ffiBuyBundle", 10, "Shop", "r", "d", null, null);
        assertEquals(40, balance(1));
        // The third purchase fails because 40 is below the price of 50, and item 100 stays at 9.
        air.call(pel, "ffiBuyBundle", 10, "Shop", "r", "d", null, null);
        assertError("USER_DATA_ERROR", ErrorCodes.NotEnoughCurrency);
        assertEquals(9, amount(100));

        // Opening gacha 102 uses up the one held and here yields 5 of currency 2 (6 to 11). A
        // second open with none left fails with ItemAmountToLow. When the only weight is 0, the
        // open reports PLAYER_DATA_EMPTY_GACHA instead.
        air.call(pel, "ffiOpenGacha", 102, "Open", "r", "d", "[{\"name\":\"luck\",\"gachaWeights\":[{\"id\":2,\"type\":\"CURRENCY\",\"weight\":3}]}]");
        assertEquals(0, amount(102));
        assertEquals(11, balance(2));
        air.call(pel, "ffiOpenGacha", 102, "Open", "r", "d", null);
        assertError("USER_DATA_ERROR", ErrorCodes.ItemAmountToLow);
        air.call(pel, "ffiOpenGacha", 102, "Open", "r", "d", "[{\"name\":\"none\",\"gachaWeights\":[{\"id\":2,\"type\":\"CURRENCY\",\"weight\":0}]}]");
        assertEquals("{}", air.event("PLAYER_DATA_EMPTY_GACHA"));

        // Limits clip additions: currency 2 at 11 plus 5 is 16, capped at 12, and the 4 above the
        // cap is reported as overflow. Item 101, with limit 1, ends at 1 after adding 3.
        air.call(pel, "ffiSetCurrencyLimit", 2, 12);
        air.call(pel, "ffiAddCurrencyToWallet", 2, 5, "Gift", "r", "d", null);
        assertEquals(12, balance(2));
        assertEquals(4, entry(updatedData().getJSONArray("currencies"), 2).getInt("overflow"));
        air.call(pel, "ffiSetItemLimit", 101, 1);
        air.call(pel, "ffiAddItemToInventory", 101, 3, "Gift", "r", "d", null);
        assertEquals(1, amount(101));

        air.call(pel, "ffiUpdatePlayerData");
        assertEquals("Update", event("PLAYER_DATA_UPDATED").getString("reason"));
        // Each reset has its own scope. Resetting the wallet restores 100 but leaves item 100 at
        // 9, resetting the inventory puts item 100 back to 1, and resetting player data restores
        // the 10 just subtracted.
        air.call(pel, "ffiResetWallet");
        assertEquals(100, balance(1));
        assertEquals(9, amount(100));
        air.call(pel, "ffiResetInventory");
        assertEquals(1, amount(100));
        air.call(pel, "ffiSubtractCurrencyFromWallet", 1, 10, "Shop", "r", "d", null);
        air.call(pel, "ffiResetPlayerData");
        assertEquals(100, balance(1));
        air.call(pel, "ffiSetPrivateGameState", "{}");
        // Resetting all data reports the reason "Reset" and also clears the private game state set
        // just before.
        air.call(pel, "ffiResetData");
        assertEquals("Reset", event("PLAYER_DATA_UPDATED").getString("reason"));
        assertNull(air.call(pel, "ffiGetPrivateGameState"));
    }

    @Test
    public void uniqueItemsAreCreatedAddedUpdatedAndRemoved() throws Exception {
        // An unknown item id yields "{}" rather than null.
        assertEquals("{}", air.callForString(pel, "ffiCreateUniqueItem", 999, null));
        // The created item gets a generated uniqueId, and its whole JSON is passed back to the
        // add, update and remove calls.
        JSONObject unique = new JSONObject(air.callForString(pel, "ffiCreateUniqueItem", 101, "cb"));
        assertEquals(101, unique.getInt("id"));
        assertEquals("Skip", unique.getString("name"));
        String uniqueId = unique.getString("uniqueId");
        assertNotNull(uniqueId);

        // Adding emits USER_DATA_NEW_UNIQUE_ITEM, and PLAYER_DATA_UPDATED then lists the item
        // under uniqueItems.
        air.call(pel, "ffiAddUniqueItemToInventory", unique.toString(), "r", "d", "desc", null, null);
        assertEquals(uniqueId, event("USER_DATA_NEW_UNIQUE_ITEM").getString("uniqueId"));
        assertEquals(uniqueId, updatedData().getJSONArray("uniqueItems").getJSONObject(0).getString("uniqueId"));

        // The update is matched by uniqueId and replaces uniqueProperties.
        unique.put("uniqueProperties", new JSONObject().put("level", 2));
        air.call(pel, "ffiUpdateUniqueItemFromInventory", unique.toString(), "r", "d", "desc", null, null);
        JSONObject inventory = new JSONObject(air.callForString(pel, "ffiGetInventory"));
        assertEquals(2, inventory.getJSONArray("uniqueItems").getJSONObject(0).getJSONObject("uniqueProperties").getInt("level"));

        air.call(pel, "ffiRemoveUniqueItemFromInventory", unique.toString(), "r", "d", "desc", null, null);
        assertEquals(0, new JSONObject(air.callForString(pel, "ffiGetInventory")).getJSONArray("uniqueItems").length());
        // Once removed, the same uniqueId can no longer be updated and yields UniqueItemNotFound.
        air.call(pel, "ffiUpdateUniqueItemFromInventory", unique.toString(), "r", "d", "desc", null, null);
        assertError("USER_DATA_ERROR", ErrorCodes.UniqueItemNotFound);
    }

    @Test
    public void transactionsApplyAsOneSequence() throws Exception {
        // Worked trace: currency 1 goes from 100 to 90. Currency 2 ends at 14, its starting 5 plus
        // 4 plus 5 from the gacha. Item 101 gains 2, item 100 drops from 1 to 0, and gacha 102 is
        // opened down to 0. The entries with source Bank, operation Double or type Box change
        // nothing, since none of their 1000 amounts shows up in the balances.
        JSONObject unique = new JSONObject(air.callForString(pel, "ffiCreateUniqueItem", 101, null));
        JSONArray transactions = new JSONArray()
                .put(new JSONObject("{\"source\":\"Wallet\",\"operation\":\"Add\",\"entityId\":2,\"amount\":4}"))
                .put(new JSONObject("{\"source\":\"Wallet\",\"operation\":\"Subtract\",\"entityId\":1,\"amount\":10}"))
                .put(new JSONObject("{\"source\":\"Inventory\",\"type\":\"Item\",\"operation\":\"Add\",\"entityId\":101,\"amount\":2}"))
                .put(new JSONObject("{\"source\":\"Inventory\",\"type\":\"Item\",\"operation\":\"Subtract\",\"entityId\":100,\"amount\":1}"))
                .put(new JSONObject("{\"source\":\"Inventory\",\"type\":\"UniqueItem\",\"operation\":\"Add\"}").put("uniquePlayerItem", unique))
                .put(new JSONObject("{\"source\":\"Inventory\",\"type\":\"Gacha\",\"operation\":\"Open\",\"entityId\":102}"))
                .put(new JSONObject("{\"source\":\"Bank\",\"operation\":\"Add\",\"entityId\":1,\"amount\":1000}"))
                .put(new JSONObject("{\"source\":\"Wallet\",\"operation\":\"Double\",\"entityId\":1,\"amount\":1000}"))
                .put(new JSONObject("{\"source\":\"Inventory\",\"type\":\"Box\",\"operation\":\"Add\",\"entityId\":100,\"amount\":1000}"));
        air.call(pel, "ffiProcessUserDataTransactions", transactions.toString(), "start", "ok", "failed", "timeout", "cb");
        assertEquals("Transaction", event("PLAYER_DATA_UPDATED").getString("reason"));
        assertEquals(90, balance(1));
        assertEquals(14, balance(2));
        assertEquals(2, amount(101));
        assertEquals(0, amount(100));
        assertEquals(0, amount(102));
        assertEquals(1, new JSONObject(air.callForString(pel, "ffiGetInventory")).getJSONArray("uniqueItems").length());

        // The second entry fails, and the first entry's +5 is not kept either: currency 1 stays at
        // 90, so a batch applies all or nothing.
        air.call(pel, "ffiProcessUserDataTransactions",
                "[{\"source\":\"Wallet\",\"operation\":\"Add\",\"entityId\":1,\"amount\":5},{\"source\":\"Wallet\",\"operation\":\"Subtract\",\"entityId\":2,\"amount\":99}]",
                "start", "ok", "failed", "timeout", "cb");
        assertError("USER_DATA_ERROR", ErrorCodes.NotEnoughCurrency);
        assertEquals(90, balance(1));
    }

    @Test
    public void userDataIsAvailableAndMerged() throws Exception {
        // wallet, containers and missions arrive as JSON strings, and containers and missions are
        // empty arrays here.
        air.call(pel, "ffiRequestUserData");
        JSONObject available = event("USER_DATA_AVAILABLE");
        assertEquals(100, entry(new JSONObject(available.getString("wallet")).getJSONArray("currencies"), 1).getInt("currentBalance"));
        assertTrue(available.has("inventory"));
        assertEquals("[]", available.getString("containers"));
        assertEquals("[]", available.getString("missions"));
        // A merge emits USER_DATA_MERGE_SUCCESSFUL carrying the wallet.
        air.call(pel, "ffiMergeUserData", "u1", "facebook");
        assertTrue(event("USER_DATA_MERGE_SUCCESSFUL").has("wallet"));
    }

    @Test
    public void badArgumentsReturnNullInsteadOfThrowing() throws Exception {
        // A string where an int is expected, a missing argument or all-null arguments each make
        // the call return null, and the wallet stays at 100.
        assertNull(air.call(pel, "ffiAddCurrencyToWallet", "one", 5, "r", "r", "d", null));
        assertNull(air.call(pel, "ffiCreateUniqueItem"));
        assertNull(air.call(pel, "ffiProcessUserDataTransactions", null, null, null, null, null, null));
        assertEquals(100, balance(1));
    }

    @Test
    public void listenerOnlyEventsReachActionScript() throws Exception {
        // Each callback called directly on the SDK must reach ActionScript as an event, read only
        // after air.idle(). Null error or data arguments give an empty payload, and
        // missionDataUpdated is the one callback that emits nothing.
        sdk.getDeepLinkCallbacks().deepLinkReceived("app://open", new JSONObject().put("a", 1));
        sdk.getInitializationDataCallbacks().gameVersionStatus("outdated");
        sdk.getInitializationDataCallbacks().userIdChangeRequest("new-uid");
        sdk.getUserDataCallbacks().userDataLockError();
        sdk.getUserDataCallbacks().userDataSyncError();
        sdk.getUserDataCallbacks().userDataMergeConflict(new JSONObject(), new JSONObject().put("r", 1));
        sdk.getUserDataCallbacks().userDataMergeFailed(new JSONObject().put("m", 1), "remote");
        sdk.getUserDataCallbacks().missionDataUpdated("t", null, "{}", "{}");
        sdk.getRewardCallbacks().notificationReceived("{\"n\":1}");
        sdk.getRewardCallbacks().rewardTokenReceived("tok", new JSONArray(), "deeplink");
        sdk.getGameDataCallbacks().gameDataAvailable("{}");
        sdk.getGameDataCallbacks().gameDataError(null);
        air.idle();
        assertEquals("app://open", event("DEEP_LINK_RECEIVED").getString("url"));
        assertEquals("outdated", event("GAME_VERSION_STATUS").getString("status"));
        assertEquals("new-uid", event("REQUEST_USER_ID_CHANGE").getString("newUid"));
        assertEquals("{}", air.event("USER_DATA_LOCK_ERROR"));
        assertEquals("{}", air.event("USER_DATA_SYNC_ERROR"));
        assertEquals(1, event("USER_DATA_MERGE_CONFLICT").getJSONObject("remoteData").getInt("r"));
        assertEquals("remote", event("USER_DATA_MERGE_FAILED").getString("mergeType"));
        assertEquals("{\"n\":1}", event("NOTIFICATION_RECEIVED").getString("notificationData"));
        assertEquals("tok", event("REWARD_TOKEN_RECEIVED").getString("token"));
        assertEquals("{}", event("GAME_DATA_AVAILABLE").getString("gameData"));
        assertEquals("{}", air.event("GAME_DATA_ERROR"));
        assertNull(air.event("MISSION_DATA_UPDATED"));
    }
}
