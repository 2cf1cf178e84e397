/*
 * Drives the Spil extension's functions by name through AirHost and checks their effects on the
 * SpilSdk instance, on the hosting activity and on the events sent back to ActionScript. setUp
 * creates the context and calls ffiInitSpil before each test, then takes the SDK instance for the
 * hosting activity, so every test starts from initialised state. Callbacks the SDK fires outside a
 * call become visible only after air.idle. Wallet and inventory balances are read by parsing the
 * JSON from ffiGetWallet and ffiGetInventory, starting from 100 of currency 1 and 1 of item 100.
 */
package com.ixdanix.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.models.reward.Reward;
import com.ixdanix.spilsdk.pushnotifications.NotificationScheduleReceiver;
import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import com.ixdanix.spilsdk.utils.verification.VerificationUtil;
import com.ixdanix.spilsdk.utils.verification.activities.VerificationActivity;
import com.ixdanix.spilsdk.web.WebUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testing.AirHost;

@RunWith(RobolectricTestRunner.class)
public class SpilExtensionTest {

    private AirHost air;
    private FREContext spil;
    private SpilSdk sdk;

    @Before
    public void setUp() throws Exception {
        air = new AirHost();
        spil = air.create(new SpilExtension());
        air.call(spil, "ffiInitSpil");
        // The SDK instance is looked up for the hosting activity so tests can inspect its recorded
        // lifecycle and stored values, and fire its callbacks directly.
        sdk = SpilSdk.getInstance(air.app.get());
    }

    @After
    public void tearDown() {
        air.close();
    }

    /**
     * For events whose data is a JSON object; events carrying a bare string are read with
     * air.event instead.
     */
    private JSONObject event(String code) throws Exception {
        return new JSONObject(air.event(code));
    }

    /**
     * An error event carries the numeric id, the enum name and the message of its ErrorCodes
     * constant, and all three are compared.
     */
    private void assertError(String code, ErrorCodes error) throws Exception {
        JSONObject json = event(code);
        assertEquals(error.getId(), json.getInt("id"));
        assertEquals(error.name(), json.getString("name"));
        assertEquals(error.getMessage(), json.getString("message"));
    }

    @Test
    public void initRunsTheSdkLifecycleAndTheCallsReachIt() throws Exception {
        // ffiInitSpil alone takes the SDK through create, start and resume and sends
        // CONFIG_UPDATED with an empty object.
        assertEquals(List.of("onCreate", "onStart", "onResume"), sdk.getLifecycle());
        assertEquals("{}", air.event("CONFIG_UPDATED"));
        // Deactivate maps to onPause, activate to onResume and back to onBackPressed, each
        // appended in call order.
        air.call(spil, "ffiOnDeactivate");
        air.call(spil, "ffiOnActivate");
        air.call(spil, "ffiOnBack");
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onResume", "onBackPressed"), sdk.getLifecycle());

        // The permission request reaches the activity; the explanation text is passed but not
        // checked here.
        air.call(spil, "ffiRequestPermission", "android.permission.CAMERA", "To take pictures");
        assertEquals("android.permission.CAMERA",
                shadowOf(air.app.get()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void customEventsAreTrackedWithTheirFieldsAndAnswered() throws Exception {
        // The echoed data keeps each field's type: 12345678901 is above the int maximum of
        // 2147483647 and still reads back as a long, the nested object and array survive, and the
        // null field is dropped.
        air.call(spil, "ffiSendCustomEvent", "levelComplete",
                "{\"level\":\"1-2\",\"won\":true,\"score\":2.7,\"big\":12345678901,\"stats\":{\"time\":30},\"stars\":[1,2],\"none\":null}");
        JSONObject data = event("APP_EVENT_RESPONSE");
        assertEquals("1-2", data.getString("level"));
        assertTrue(data.getBoolean("won"));
        assertEquals(2.7, data.getDouble("score"), 0);
        assertEquals(12345678901L, data.getLong("big"));
        assertEquals(30, data.getJSONObject("stats").getInt("time"));
        assertEquals(2, data.getJSONArray("stars").length());
        assertFalse(data.has("none"));
        // A second event names the custom event the response belongs to.
        assertEquals("levelComplete", event("RESPONSE_RECEIVED").getString("name"));

        air.events.clear();
        // A null event name and a native log line both send no event; events were cleared first so
        // the empty check sees only these two calls.
        air.call(spil, "ffiSendCustomEvent", null, "{}");
        air.call(spil, "ffiLogNative", "hello");
        assertTrue(air.events.isEmpty());
    }

    @Test
    public void configIsServedFromTheAssets() throws Exception {
        // Config is served from the bundled assets: lives is 5, a known key gives its string, and
        // an unknown key returns null.
        assertEquals(5, new JSONObject(air.callForString(spil, "ffiGetConfigAll")).getInt("lives"));
        assertEquals("Welcome back!", air.callForString(spil, "ffiGetConfigValue", "welcomeText"));
        assertNull(air.call(spil, "ffiGetConfigValue", "missing"));
    }

    @Test
    public void adsAreFoundAndPlayed() throws Exception {
        // A non-empty provider gives AD_AVAILABLE carrying the provider name; an empty provider
        // gives AD_NOT_AVAILABLE with an empty string.
        air.call(spil, "ffiRequestAd", "AdMob", "rewardVideo", false);
        assertEquals("AdMob", air.event("AD_AVAILABLE"));
        air.call(spil, "ffiRequestAd", "", "rewardVideo", false);
        assertEquals("", air.event("AD_NOT_AVAILABLE"));

        // Events are cleared after the request so that entries 0 and 1, whose first element is the
        // event code, come from ffiPlayVideo alone.
        air.call(spil, "ffiRequestAd", "AdMob", "rewardVideo", true);
        air.events.clear();
        air.call(spil, "ffiPlayVideo");
        assertEquals("AD_STARTED", air.events.get(0)[0]);
        assertEquals("AD_FINISHED", air.events.get(1)[0]);
        assertEquals("AdMob", event("AD_FINISHED").getString("network"));

        // More apps reports itself as provider "MoreApps" when available and with type "moreApps"
        // when finished.
        air.call(spil, "ffiRequestMoreApps");
        assertEquals("MoreApps", air.event("AD_AVAILABLE"));
        air.call(spil, "ffiPlayMoreApps");
        assertEquals("moreApps", event("AD_FINISHED").getString("type"));
    }

    /**
     * Scans the named list for the entry with the given id and returns the wanted field; an absent
     * id returns 0, the same as an empty balance.
     */
    private int balance(String json, String list, int id, String key) throws Exception {
        JSONArray entries = new JSONObject(json).getJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getInt("id") == id) {
                return entries.getJSONObject(i).getInt(key);
            }
        }
        return 0;
    }

    private int coins() throws Exception {
        return balance(air.callForString(spil, "ffiGetWallet"), "currencies", 1, "currentBalance");
    }

    private int hints() throws Exception {
        return balance(air.callForString(spil, "ffiGetInventory"), "items", 100, "amount");
    }

    @Test
    public void walletAndInventoryChangeOrAnswerTheError() throws Exception {
        assertEquals(100, coins());
        // The update event carries updatedData as a JSON string that is parsed again; it holds the
        // delta of 50 and the new wallet, where 100 + 50 gives 150.
        air.call(spil, "ffiAddCurrencyToWallet", 1, 50, "Level Complete", "", "", "");
        JSONObject updated = event("PLAYER_DATA_UPDATED");
        assertEquals("Level Complete", updated.getString("reason"));
        JSONObject data = new JSONObject(updated.getString("updatedData"));
        assertEquals(50, balance(data.toString(), "currencies", 1, "delta"));
        assertEquals(150, balance(data.getJSONObject("wallet").toString(), "currencies", 1, "currentBalance"));

        // Taking 500 from a balance of 150 fails with NotEnoughCurrency and leaves the balance
        // unchanged.
        air.call(spil, "ffiSubtractCurrencyFromWallet", 1, 500, "Buy", "", "", "");
        assertError("PLAYER_DATA_ERROR", ErrorCodes.NotEnoughCurrency);
        assertEquals(150, coins());
        // Currency 42 is not in the game data, so the add fails with CurrencyNotFound.
        air.call(spil, "ffiAddCurrencyToWallet", 42, 1, "Gift", "", "", "");
        assertError("PLAYER_DATA_ERROR", ErrorCodes.CurrencyNotFound);

        // 1 + 2 gives 3 items; taking 4 from 3 fails with ItemAmountToLow, while taking exactly 3
        // is allowed and leaves 0.
        air.call(spil, "ffiAddItemToInventory", 100, 2, "Found", "", "", "");
        assertEquals(3, hints());
        air.call(spil, "ffiSubtractItemFromInventory", 100, 4, "Used", "", "", "");
        assertError("PLAYER_DATA_ERROR", ErrorCodes.ItemAmountToLow);
        air.call(spil, "ffiSubtractItemFromInventory", 100, 3, "Used", "", "", "");
        assertEquals(0, hints());

        // Bundle 10 takes coins from 150 to 100 and items from 0 to 3, so it costs 50 of currency
        // 1 and grants 3 of item 100.
        air.call(spil, "ffiBuyBundle", 10, "Shop", "", "", "");
        assertEquals(100, coins());
        assertEquals(3, hints());
        air.call(spil, "ffiBuyBundle", 99, "Shop", "", "", "");
        assertError("PLAYER_DATA_ERROR", ErrorCodes.BundleNotFound);
        // 100 - 80 leaves 20, below the bundle's cost of 50, so the purchase fails and the items
        // stay at 3.
        air.call(spil, "ffiSubtractCurrencyFromWallet", 1, 80, "Buy", "", "", "");
        air.call(spil, "ffiBuyBundle", 10, "Shop", "", "", "");
        assertError("PLAYER_DATA_ERROR", ErrorCodes.NotEnoughCurrency);
        assertEquals(3, hints());

        // ffiUpdatePlayerData sends an update with reason "Update" without changing balances.
        air.call(spil, "ffiUpdatePlayerData");
        assertEquals("Update", event("PLAYER_DATA_UPDATED").getString("reason"));
        // Resetting the wallet restores 100 coins and leaves the inventory alone; resetting the
        // inventory brings item 100 back to 1.
        air.call(spil, "ffiResetWallet");
        assertEquals(100, coins());
        assertEquals(3, hints());
        air.call(spil, "ffiResetInventory");
        assertEquals(1, hints());
        air.call(spil, "ffiSubtractCurrencyFromWallet", 1, 10, "Buy", "", "", "");
        // After spending 10 (100 to 90), resetting all player data restores 100 and reports reason
        // "Reset".
        air.call(spil, "ffiResetPlayerData");
        assertEquals("Reset", event("PLAYER_DATA_UPDATED").getString("reason"));
        assertEquals(100, coins());
    }

    @Test
    public void gameDataPackagesAndPromotions() throws Exception {
        // The game data lists two currencies, and the request sends SPIL_GAME_DATA_AVAILABLE with
        // an empty object.
        assertEquals(2, new JSONObject(air.callForString(spil, "ffiGetSpilGameData")).getJSONArray("currencies").length());
        air.call(spil, "ffiRequestPackages");
        assertEquals("{}", air.event("SPIL_GAME_DATA_AVAILABLE"));
        assertEquals(1, new JSONArray(air.callForString(spil, "ffiGetAllPackages")).length());
        assertEquals("coins_small", new JSONObject(air.callForString(spil, "ffiGetPackage", "coins_small")).getString("packageId"));
        // An unknown package id returns null, while the promotion for coins_small reports a
        // discount of 50.
        assertNull(air.call(spil, "ffiGetPackage", "none"));
        assertEquals(50, new JSONObject(air.callForString(spil, "ffiGetPromotion", "coins_small")).getInt("discount"));

        // Callbacks fired directly on the SDK reach ActionScript only after idle.
        sdk.getGameDataCallbacks().gameDataError(ErrorCodes.LoadFailed);
        air.idle();
        assertError("SPIL_GAME_DATA_ERROR", ErrorCodes.LoadFailed);
        sdk.getPlayerDataCallbacks().playerDataAvailable();
        air.idle();
        assertEquals("{}", air.event("PLAYER_DATA_AVAILABLE"));
    }

    @Test
    public void userAndGameState() throws Exception {
        // The UID is not null and is the same on a second call.
        String uid = air.callForString(spil, "ffiGetSpilUID");
        assertNotNull(uid);
        assertEquals(uid, air.callForString(spil, "ffiGetSpilUID"));

        // The provider comes first and the user id second; each is read back by its own getter.
        air.call(spil, "ffiSetUserId", "facebook", "u1");
        assertEquals("u1", air.callForString(spil, "ffiGetUserId"));
        assertEquals("facebook", air.callForString(spil, "ffiGetUserProvider"));

        // GAME_STATE_UPDATED carries "private" or "public" to say which state changed, and each
        // getter returns the stored string unchanged.
        air.call(spil, "ffiSetPrivateGameState", "{\"level\":3}");
        assertEquals("private", air.event("GAME_STATE_UPDATED"));
        air.call(spil, "ffiSetPublicGameState", "{\"trophies\":2}");
        assertEquals("public", air.event("GAME_STATE_UPDATED"));
        assertEquals("{\"level\":3}", air.callForString(spil, "ffiGetPrivateGameState"));
        assertEquals("{\"trophies\":2}", air.callForString(spil, "ffiGetPublicGameState"));

        // User ids are passed as a JSON array; the result is keyed by user id, and u2, which has
        // no stored state, is left out.
        air.call(spil, "ffiGetOtherUsersGameState", "facebook", "[\"u1\",\"u2\"]");
        JSONObject loaded = event("OTHER_USERS_GAME_STATE_DATA_LOADED");
        assertEquals("facebook", loaded.getString("provider"));
        assertEquals(2, loaded.getJSONObject("data").getJSONObject("u1").getInt("trophies"));
        assertFalse(loaded.getJSONObject("data").has("u2"));
        // A plain id instead of a JSON array ends in OtherUsersGameStateError.
        air.call(spil, "ffiGetOtherUsersGameState", "facebook", "u1");
        assertError("GAME_STATE_ERROR", ErrorCodes.OtherUsersGameStateError);
    }

    @Test
    public void dailyBonusOpensItsScreenAndTheSplashScreenIsNotAvailable() throws Exception {
        // The daily bonus sends DAILY_BONUS_OPEN and starts WebViewActivity with the event name
        // and the asset page URL as extras.
        air.call(spil, "ffiRequestDailyBonus");
        assertEquals("{}", air.event("DAILY_BONUS_OPEN"));
        Intent started = shadowOf(air.app.get()).getNextStartedActivity();
        assertEquals("io.pelradex.sdk.web.WebViewActivity", started.getComponent().getClassName());
        assertEquals("dailyBonus", started.getStringExtra("eventName"));
        assertEquals("file:///android_asset/web/dailyBonus.html", started.getStringExtra("webViewUrl"));

        // The splash screen request answers SPLASH_SCREEN_NOT_AVAILABLE.
        air.call(spil, "ffiRequestSplashScreen");
        assertEquals("{}", air.event("SPLASH_SCREEN_NOT_AVAILABLE"));

        // dailyBonusError with null gives an empty object, while splashScreenError with a code
        // gives the full error fields.
        sdk.getDailyBonusCallbacks().dailyBonusClosed();
        sdk.getDailyBonusCallbacks().dailyBonusError(null);
        sdk.getSplashScreenCallbacks().splashScreenOpenShop();
        sdk.getSplashScreenCallbacks().splashScreenClosed();
        sdk.getSplashScreenCallbacks().splashScreenError(ErrorCodes.LoadFailed);
        air.idle();
        assertEquals("{}", air.event("DAILY_BONUS_CLOSED"));
        assertEquals("{}", air.event("DAILY_BONUS_ERROR"));
        assertEquals("{}", air.event("SPLASH_SCREEN_OPEN_SHOP"));
        assertEquals("{}", air.event("SPLASH_SCREEN_CLOSED"));
        assertError("SPLASH_SCREEN_ERROR", ErrorCodes.LoadFailed);
    }

    @Test
    public void imagesAreCachedAndReported() throws Exception {
        // A three-byte temporary file served through a file URI stands in for a remote image, so
        // the cached copy's length can be checked.
        File image = File.createTempFile("troll", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        String url = image.toURI().toString();

        // The success event echoes the context id, type and URL, and its local path holds the same
        // 3 bytes; ffiGetImagePath then returns that path.
        air.call(spil, "ffiRequestImage", url, 7, "item");
        JSONObject success = event("IMAGE_REQUEST_SUCCESS");
        assertEquals(7, success.getInt("contextId"));
        assertEquals("item", success.getString("contextImageType"));
        assertEquals(url, success.getString("contextImageUrl"));
        assertEquals(3, new File(success.getString("localPath")).length());
        assertEquals(success.getString("localPath"), air.callForString(spil, "ffiGetImagePath", url));

        // Clearing the disk cache makes the path lookup return null.
        air.call(spil, "ffiClearDiskCache");
        assertNull(air.call(spil, "ffiGetImagePath", url));

        // A URL for a file that does not exist fails with the request's context id and the
        // ImageLoadFailed id.
        air.call(spil, "ffiRequestImage", url + ".missing", 8, "bundle");
        JSONObject failed = event("IMAGE_REQUEST_FAILED");
        assertEquals(8, failed.getInt("contextId"));
        assertEquals(ErrorCodes.ImageLoadFailed.getId(), failed.getInt("id"));

        air.call(spil, "ffiPreloadItemAndBundleImages");
        assertEquals("{}", air.event("IMAGE_PRELOADING_COMPLETED"));
    }

    @Test
    public void deviceAndPluginInformationReachTheSdk() throws Exception {
        // Registering without a token leaves the push id null; with one, the SDK stores it.
        air.call(spil, "ffiRegisterDevice");
        assertNull(sdk.getPushId());
        air.call(spil, "ffiRegisterDevice", "push-123");
        assertEquals("push-123", sdk.getPushId());
        air.call(spil, "ffiSetPluginInformation", "AIR", "3.2");
        assertEquals("AIR", sdk.getPluginName());
        assertEquals("3.2", sdk.getPluginVersion());
        // The custom bundle id replaces the package name the SDK reports.
        air.call(spil, "ffiSetCustomBundleId", "com.example.bundle");
        assertEquals("com.example.bundle", sdk.getApplicationPackageName());
    }

    @Test
    public void aScheduledNotificationIsPostedAndReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and message alone are not enough: nothing is posted and no event is sent.
        Intent incomplete = new Intent(app, NotificationScheduleReceiver.class)
                .putExtra("notificationTitle", "Lives").putExtra("notificationMessage", "Full again");
        new NotificationScheduleReceiver().onReceive(app, incomplete);
        air.idle();
        assertEquals(0, shadowOf(manager).size());
        assertNull(air.event("NOTIFICATION_RECEIVED"));

        // putExtra changes the same intent, so this call carries the title and message plus the id
        // and request code; the notification is posted under id 4.
        new NotificationScheduleReceiver().onReceive(app, incomplete.putExtra("notificationId", "n1").putExtra("notificationRequestCode", 4));
        air.idle();
        assertEquals("Lives", shadowOf(shadowOf(manager).getNotification(4)).getContentTitle());
        assertEquals("n1", event("NOTIFICATION_RECEIVED").getString("notificationId"));
    }

    @Test
    public void rewardsReachTheWalletInventoryAndActionScript() throws Exception {
        // One reward of each type: CURRENCY adds 10 coins (100 to 110), ITEM adds 2 of item 100 (1
        // to 3), and only EXTERNAL is forwarded to ActionScript, so the list has one entry and
        // OTHER shows up nowhere that is checked.
        ArrayList<Reward> rewards = new ArrayList<>();
        rewards.add(new Reward(1, 10, "CURRENCY"));
        rewards.add(new Reward(100, 2, "ITEM"));
        rewards.add(new Reward(5, 1, "EXTERNAL"));
        rewards.add(new Reward(6, 1, "OTHER"));
        WebUtil.processRewardResponse(air.app.get(), rewards);
        air.idle();
        assertEquals(110, coins());
        assertEquals(3, hints());
        JSONArray external = new JSONArray(air.event("DAILY_BONUS_REWARD"));
        assertEquals(1, external.length());
        assertEquals(5, external.getJSONObject(0).getInt("id"));

        // Collecting the daily bonus sends a custom event whose response names
        // "collectDailyBonus".
        WebUtil.sendCollectDailyBonus(air.app.get());
        air.idle();
        assertEquals("collectDailyBonus", event("RESPONSE_RECEIVED").getString("name"));
    }

    @Test
    public void theVerificationScreenOpensWithItsIntro() {
        // The started intent is then used to build the activity, whose setup adds the intro
        // fragment tagged "verificationIntro".
        new VerificationUtil(air.app.get()).showVerificationActivity();
        Intent started = shadowOf(air.app.get()).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), started.getComponent().getClassName());
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, started).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("verificationIntro"));
    }

    @Test
    public void badArgumentsReturnNullInsteadOfThrowing() throws Exception {
        // A missing argument or a string where a number is read returns null, and the wallet stays
        // at 100.
        assertNull(air.call(spil, "ffiSetUserId", "facebook"));
        assertNull(air.call(spil, "ffiAddCurrencyToWallet", "one", 50, "r", "", "", ""));
        assertEquals(100, coins());
    }
}
