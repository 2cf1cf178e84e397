/*
 * Covers the bridge functions that open web screens and dialogs, cache images, log in, handle
 * permissions, claim rewards and read remote config and localized text. Results are checked
 * through events AirHost records, call return values, activities Robolectric saw started and the
 * latest AlertDialog. Unlike the bridge tests, setUp runs ffiInit right after attaching, so every
 * test starts on an initialized SDK. Web screens are checked through the Intent aimed at
 * WebViewActivity, and where open and close events matter, the test builds that activity from the
 * Intent and drives its lifecycle. Wallet reads reuse the entry helper from PelradexBridgeTest.
 */
package io.pelradex.sdk.extensions.sdk;

import static io.pelradex.sdk.extensions.sdk.PelradexBridgeTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.adobe.fre.FREContext;

import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.utils.error.ErrorCodes;
import io.pelradex.sdk.web.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import testing.AirHost;

@RunWith(RobolectricTestRunner.class)
public class PelradexScreensTest {

    private AirHost air;
    private FREContext pel;
    private PelradexSDK sdk;

    @Before
    public void setUp() throws Exception {
        air = new AirHost();
        pel = air.create(new PelradexExtension());
        air.call(pel, "ffiAttachBridge");
        air.call(pel, "ffiInit", false, false);
        sdk = PelradexSDK.getInstance(air.app.get());
    }

    @After
    public void tearDown() {
        air.close();
    }

    private JSONObject event(String code) throws Exception {
        return new JSONObject(air.event(code));
    }

    /**
     * Takes an already parsed object because some failures nest the error under "error" (image
     * load, token claim), while others are the error payload itself.
     */
    private void assertError(JSONObject json, ErrorCodes error) throws Exception {
        assertEquals(error.getId(), json.getInt("id"));
        assertEquals(error.name(), json.getString("name"));
        assertEquals(error.getMessage(), json.getString("message"));
    }

    /**
     * Pops the next started activity, so each call consumes one launch and screens must be checked
     * in launch order. If nothing was started, started is null and getComponent throws.
     */
    private Intent startedScreen(String eventName) {
        Intent started = shadowOf(air.app.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(eventName, started.getStringExtra("eventName"));
        return started;
    }

    private int balance(int currencyId) throws Exception {
        return entry(new JSONObject(air.callForString(pel, "ffiGetWallet")).getJSONArray("currencies"), currencyId).getInt("currentBalance");
    }

    @Test
    public void packagesAndPromotions() throws Exception {
        // One package and one promotion are expected, and promotion 1 applies both to bundle 10
        // and to package coins_small.
        assertEquals(1, new JSONArray(air.callForString(pel, "ffiGetAllPackages")).length());
        assertEquals("coins_small", new JSONObject(air.callForString(pel, "ffiGetPackage", "coins_small")).getString("packageId"));
        air.call(pel, "ffiRequestPromotions");
        assertEquals(1, new JSONArray(event("PROMOTIONS_AVAILABLE").getString("promotions")).length());
        assertEquals(1, new JSONArray(air.callForString(pel, "ffiGetAllPromotions")).length());
        assertEquals(1, new JSONObject(air.callForString(pel, "ffiGetBundlePromotion", 10)).getInt("id"));
        assertEquals(1, new JSONObject(air.callForString(pel, "ffiGetPackagePromotion", "coins_small")).getInt("id"));

        // The promotion screen opens WebViewActivity on the promotion page under android_asset.
        air.call(pel, "ffiShowPromotionScreen", 1);
        assertEquals("file:///android_asset/web/promotion.html", startedScreen("promotion").getStringExtra("webViewUrl"));

        // Each purchase of bundle 10 is counted against promotion 1. After the first,
        // amountPurchased is 1 and the cap is not reached, and the second purchase reaches it.
        air.call(pel, "ffiBuyBundle", 10, "Shop", "r", "d", null, null);
        JSONObject bought = event("PROMOTION_AMOUNT_BOUGHT");
        assertEquals(1, bought.getInt("promotionId"));
        assertEquals(1, bought.getInt("amountPurchased"));
        assertFalse(bought.getBoolean("maxAmountReached"));
        air.call(pel, "ffiBuyBundle", 10, "Shop", "r", "d", null, null);
        assertTrue(event("PROMOTION_AMOUNT_BOUGHT").getBoolean("maxAmountReached"));

        // The package callbacks are forwarded as events, and packagesNotAvailable gives an empty
        // payload.
        sdk.getPackagesCallbacks().packagesAvailable("[]");
        sdk.getPackagesCallbacks().packagesNotAvailable();
        air.idle();
        assertEquals("[]", event("PACKAGES_AVAILABLE").getString("packages"));
        assertEquals("{}", air.event("PACKAGES_NOT_AVAILABLE"));
    }

    @Test
    public void dailyBonusOpensCollectsAndCloses() throws Exception {
        // The daily bonus is of type "assets", and its first configured reward is 25.
        air.call(pel, "ffiRequestDailyBonus");
        assertEquals("assets", event("DAILY_BONUS_AVAILABLE").getString("type"));
        assertEquals(25, new JSONObject(air.callForString(pel, "ffiGetDailyBonusConfig")).getJSONArray("rewards").getJSONObject(0).getInt("amount"));

        air.call(pel, "ffiShowDailyBonus");
        // The started Intent is used to build and set up the activity. Its lifecycle produces
        // DAILY_BONUS_OPEN, and after destroy, DAILY_BONUS_CLOSED.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, startedScreen("dailyBonus")).setup();
        air.idle();
        assertEquals("{}", air.event("DAILY_BONUS_OPEN"));
        screen.pause().stop().destroy();
        air.idle();
        assertEquals("{}", air.event("DAILY_BONUS_CLOSED"));

        // Collecting pays the 25 into currency 1: 100 + 25 = 125.
        air.call(pel, "ffiCollectDailyBonus");
        assertEquals(25, new JSONArray(event("DAILY_BONUS_REWARD").getString("data")).getJSONObject(0).getInt("amount"));
        assertEquals(125, balance(1));
    }

    @Test
    public void splashScreenIsRequestedShownAndClosed() throws Exception {
        // Only a known name such as "welcome" yields SPLASH_SCREEN_AVAILABLE, of type "info".
        // Other names give SPLASH_SCREEN_NOT_AVAILABLE.
        air.call(pel, "ffiRequestSplashScreen", "unknown");
        assertEquals("{}", air.event("SPLASH_SCREEN_NOT_AVAILABLE"));
        air.call(pel, "ffiRequestSplashScreen", "welcome");
        assertEquals("info", event("SPLASH_SCREEN_AVAILABLE").getString("type"));

        air.call(pel, "ffiShowSplashScreen");
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, startedScreen("splashScreen")).setup();
        air.idle();
        assertEquals("{}", air.event("SPLASH_SCREEN_OPEN"));
        // Here the screen finishes itself before its lifecycle is torn down, and
        // SPLASH_SCREEN_CLOSED still follows.
        screen.get().finish();
        screen.pause().stop().destroy();
        air.idle();
        assertEquals("{}", air.event("SPLASH_SCREEN_CLOSED"));

        // splashScreenData passes its argument through as a string under "payload".
        sdk.getSplashScreenCallbacks().splashScreenData("{\"d\":1}");
        sdk.getSplashScreenCallbacks().splashScreenOpenShop();
        air.idle();
        assertEquals("{\"d\":1}", event("SPLASH_SCREEN_DATA").getString("payload"));
        assertEquals("{}", air.event("SPLASH_SCREEN_OPEN_SHOP"));
    }

    @Test
    public void helpCenterAndMoreAppsOpenTheWebScreen() throws Exception {
        // The given URL is forwarded unchanged as the webViewUrl extra.
        air.call(pel, "ffiShowHelpCenterWebview", "helpCenter", "file:///android_asset/web/help.html");
        assertEquals("file:///android_asset/web/help.html", startedScreen("helpCenter").getStringExtra("webViewUrl"));
        // Playing more apps before requesting them starts nothing, and after the request it opens
        // the moreApps page.
        air.call(pel, "ffiPlayMoreApps");
        assertEquals(null, shadowOf(air.app.get()).getNextStartedActivity());
        air.call(pel, "ffiRequestMoreApps");
        air.call(pel, "ffiPlayMoreApps");
        assertEquals("file:///android_asset/web/moreApps.html", startedScreen("moreApps").getStringExtra("webViewUrl"));
    }

    @Test
    public void imagesAreCachedAndReported() throws Exception {
        // A 3-byte local file addressed by its file: URI lets the image load complete offline, and
        // the cached copy must hold the same 3 bytes.
        File image = File.createTempFile("troll", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        String url = image.toURI().toString();

        // imageContext echoes the image type and URL. The localPath is also what ffiGetImagePath
        // returns until the disk cache is cleared, after which it returns null.
        air.call(pel, "ffiRequestImage", url, 1, "cb");
        JSONObject success = event("IMAGE_LOAD_SUCCESS");
        assertEquals(1, success.getJSONObject("imageContext").getInt("imageType"));
        assertEquals(url, success.getJSONObject("imageContext").getString("imageUrl"));
        assertEquals(3, new File(success.getString("localPath")).length());
        assertEquals(success.getString("localPath"), air.callForString(pel, "ffiGetImagePath", url));
        air.call(pel, "ffiClearDiskCache");
        assertEquals(null, air.call(pel, "ffiGetImagePath", url));

        // A URL with no file behind it fails with ImageLoadFailed, nested under "error".
        air.call(pel, "ffiRequestImage", url + ".missing", 0, "cb");
        assertError(event("IMAGE_LOAD_FAILED").getJSONObject("error"), ErrorCodes.ImageLoadFailed);
        air.call(pel, "ffiPreloadItemAndBundleImages");
        assertEquals("{}", air.event("IMAGE_PRELOADING_COMPLETED"));
    }

    @Test
    public void loginFailsWithoutAServerAndGuestsPlay() throws Exception {
        // With no reachable login server, login fails with LoginServerError and the user stays
        // logged out.
        air.call(pel, "ffiUserLogin", "troll", "secret", "facebook", "cb");
        assertError(event("LOGIN_FAILED"), ErrorCodes.LoginServerError);
        assertEquals("false", air.callForString(pel, "ffiIsLoggedIn"));

        // A guest login succeeds with isGuest true, and the Pelradex user id serves as socialId.
        air.call(pel, "ffiUserPlayAsGuest");
        JSONObject login = event("LOGIN_SUCCESSFUL");
        assertTrue(login.getBoolean("isGuest"));
        assertEquals(air.callForString(pel, "ffiGetPelradexUserId"), login.getString("socialId"));
        assertEquals("true", air.callForString(pel, "ffiIsLoggedIn"));

        air.call(pel, "ffiAddCurrencyToWallet", 1, 5, "Gift", "r", "d", null);
        // Logging out with false keeps the local 105. With true, it emits LOGOUT_SUCCESSFUL,
        // restores currency 1 to 100 and leaves the user logged out.
        air.call(pel, "ffiUserLogout", false);
        assertEquals(105, balance(1));
        air.call(pel, "ffiUserLogout", true);
        assertEquals("{}", air.event("LOGOUT_SUCCESSFUL"));
        assertEquals(100, balance(1));
        assertEquals("false", air.callForString(pel, "ffiIsLoggedIn"));

        // Confirming the unauthorized dialog emits REQUEST_LOGIN.
        air.call(pel, "ffiShowUnauthorizedDialog", "cb", "Signed out", "Please log in", "Log in");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Signed out", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        air.idle();
        assertEquals("{}", air.event("REQUEST_LOGIN"));
    }

    @Test
    public void dialogsShowTheirTextsAndSettingsOpen() throws Exception {
        // Title, message and button text are passed in that order and shown unchanged.
        air.call(pel, "ffiShowNativeDialog", "Hello", "A message", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(dialog).getTitle().toString());
        assertEquals("A message", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        air.call(pel, "ffiShowAppRatePopup", "Rate us", "Like it?", "Rate", "Later", 4, 3);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        air.idle();
        assertEquals("market://details?id=" + air.app.get().getPackageName(),
                shadowOf(air.app.get()).getNextStartedActivity().getData().toString());

        // The three button labels map to positive, negative and neutral, and the negative one
        // answers USER_DATA_HANDLE_MERGE with mergeType "remote".
        air.call(pel, "ffiShowMergeConflictDialog", "Conflict", "Which one?", "Local", "Remote", "Merge");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Merge", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        air.idle();
        assertEquals("remote", event("USER_DATA_HANDLE_MERGE").getString("mergeType"));

        air.call(pel, "ffiShowSyncErrorDialog", "Sync", "Failed", "Retry");
        assertEquals("Retry", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        air.call(pel, "ffiShowMergeFailedDialog", "Merge", "Failed", "A", "B", "C");
        assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // App settings opens ACTION_APPLICATION_DETAILS_SETTINGS for this app through a package:
        // URI.
        air.call(pel, "ffiShowAppSettings");
        Intent settings = shadowOf(air.app.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + air.app.get().getPackageName(), settings.getData().toString());
    }

    @Test
    public void privacyPolicyAndAgeGate() throws Exception {
        // The policy is not accepted at first. Showing the settings sets isShowingPrivacyPolicy
        // and opens a dialog whose positive button accepts, and later checks still report the
        // acceptance.
        air.call(pel, "ffiCheckPrivacyPolicy");
        assertFalse(event("PRIVACY_POLICY_STATUS").getBoolean("accepted"));
        air.call(pel, "ffiShowPrivacyPolicySettings");
        assertTrue(sdk.isShowingPrivacyPolicy);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        air.idle();
        assertTrue(event("PRIVACY_POLICY_STATUS").getBoolean("accepted"));
        air.events.clear();
        air.call(pel, "ffiCheckPrivacyPolicy");
        assertTrue(event("PRIVACY_POLICY_STATUS").getBoolean("accepted"));

        // The age gate fails at 12 and passes at 13. The age comes back as a string, and
        // checkPrivacyPolicy is true, as passed in.
        air.call(pel, "ffiCheckAgeGate", true, 12);
        JSONObject status = event("AGE_GATE_STATUS");
        assertFalse(status.getBoolean("passed"));
        assertEquals("12", status.getString("age"));
        assertTrue(status.getBoolean("checkPrivacyPolicy"));
        air.call(pel, "ffiCheckAgeGate", true, 13);
        assertTrue(event("AGE_GATE_STATUS").getBoolean("passed"));
    }

    @Test
    public void permissionsAreAskedAndReported() throws Exception {
        // Nothing is granted at first: the first request reports neither granted nor permanently
        // denied and asks the system for CAMERA. A repeat request reports permanently denied, and
        // once the shadow grants CAMERA, the request reports granted.
        air.call(pel, "ffiRequestDangerousPermission", "android.permission.CAMERA", "Camera", "To take pictures");
        JSONObject response = event("PERMISSION_RESPONSE");
        assertEquals("android.permission.CAMERA", response.getString("permission"));
        assertFalse(response.getBoolean("granted"));
        assertFalse(response.getBoolean("permanentlyDenied"));
        assertEquals("android.permission.CAMERA", shadowOf(air.app.get()).getLastRequestedPermission().requestedPermissions[0]);
        air.call(pel, "ffiRequestDangerousPermission", "android.permission.CAMERA", "Camera", "To take pictures");
        assertTrue(event("PERMISSION_RESPONSE").getBoolean("permanentlyDenied"));

        shadowOf(air.app.get()).grantPermissions("android.permission.CAMERA");
        air.call(pel, "ffiRequestDangerousPermission", "android.permission.CAMERA", "Camera", "To take pictures");
        assertTrue(event("PERMISSION_RESPONSE").getBoolean("granted"));

        air.events.clear();
        // Requesting all dangerous permissions emits no PERMISSION_RESPONSE.
        air.call(pel, "ffiRequestAllDangerousPermissions");
        assertEquals(null, air.event("PERMISSION_RESPONSE"));
    }

    @Test
    public void purchasesAndSubscriptionsAreNeverPaid() throws Exception {
        // Subscription validation and a tracked iapPurchased event are both answered with
        // IAP_INVALID carrying the skuId, and IAP_VALID never appears.
        air.call(pel, "ffiValidateSubscription", "vip", "receipt", "google");
        assertEquals("vip", event("IAP_INVALID").getString("skuId"));
        air.call(pel, "ffiTrackEvent", "iapPurchased", "{\"skuId\":\"coins\",\"transactionId\":\"t1\"}");
        assertEquals("coins", event("IAP_INVALID").getString("skuId"));
        assertEquals(null, air.event("IAP_VALID"));

        // Callbacks given null arguments produce empty payloads, while authError carries the full
        // error.
        sdk.getIapCallbacks().iapRequestPurchase("coins", "campaign");
        sdk.getIapCallbacks().iapServerError(null);
        sdk.getSocialCallbacks().authError(ErrorCodes.LoginServerError);
        sdk.getSocialCallbacks().logoutFailed(null);
        sdk.getServerDataCallbacks().serverTimeRequestFailed(null);
        air.idle();
        assertEquals("campaign", event("IAP_REQUEST_PURCHASE").getString("campaignName"));
        assertEquals("{}", air.event("IAP_SERVER_ERROR"));
        assertError(event("AUTH_ERROR"), ErrorCodes.LoginServerError);
        assertEquals("{}", air.event("LOGOUT_FAILED"));
        assertEquals("{}", air.event("SERVER_TIME_REQUEST_FAILED"));
    }

    @Test
    public void rewardTokensAreClaimedOnceAndServerTimeIsAnswered() throws Exception {
        // WELCOME maps to rewardType "welcome" and grants 3 of currency 2 (5 + 3 = 8). A second
        // claim fails with RewardTokenClaimFailed and pays nothing, and an unknown token fails
        // without a rewardType.
        air.call(pel, "ffiClaimToken", "WELCOME", "cb");
        JSONObject claimed = event("REWARD_TOKEN_CLAIMED");
        assertEquals("welcome", claimed.getString("rewardType"));
        assertEquals(3, claimed.getJSONArray("reward").getJSONObject(0).getInt("amount"));
        assertEquals(8, balance(2));
        air.call(pel, "ffiClaimToken", "WELCOME", "cb");
        assertError(event("REWARD_TOKEN_CLAIM_FAILED").getJSONObject("error"), ErrorCodes.RewardTokenClaimFailed);
        assertEquals(8, balance(2));
        air.call(pel, "ffiClaimToken", "UNKNOWN", "cb");
        assertFalse(event("REWARD_TOKEN_CLAIM_FAILED").has("rewardType"));

        // Server time is in whole seconds, and the window allows up to 5 seconds for the call.
        long before = System.currentTimeMillis() / 1000;
        air.call(pel, "ffiRequestServerTime");
        long serverTime = Long.parseLong(event("SERVER_TIME_REQUEST_SUCCESS").getString("serverTime"));
        assertTrue(serverTime >= before && serverTime <= before + 5);
    }

    @Test
    public void firebaseRemoteConfigServesItsDefaults() throws Exception {
        // Defaults are a JSON array of key/value pairs, and each typed getter returns its value as
        // a string, for example 2.5 as "2.5" and 7 as "7".
        air.call(pel, "ffiSetFirebaseRemoteConfigDefaults",
                "[{\"key\":\"ads\",\"value\":true},{\"key\":\"speed\",\"value\":2.5},{\"key\":\"lives\",\"value\":7},{\"key\":\"title\",\"value\":\"Troll\"}]");
        assertEquals("true", air.callForString(pel, "ffiGetBooleanFirebaseRemoteConfig", "ads", null));
        assertEquals("2.5", air.callForString(pel, "ffiGetDoubleFirebaseRemoteConfig", "speed", null));
        assertEquals("7", air.callForString(pel, "ffiGetLongFirebaseRemoteConfig", "lives", null));
        assertEquals("Troll", air.callForString(pel, "ffiGetStringFirebaseRemoteConfig", "title", null));
        // FIREBASE_REMOTE_CONFIG_UPDATED is read only after air.idle(), and the instance id is the
        // same on every call.
        air.call(pel, "ffiRequestFirebaseRemoteConfig", 0);
        air.idle();
        assertEquals("{}", air.event("FIREBASE_REMOTE_CONFIG_UPDATED"));
        String instanceId = air.callForString(pel, "ffiGetFirebaseInstanceId");
        assertNotNull(instanceId);
        assertEquals(instanceId, air.callForString(pel, "ffiGetFirebaseInstanceId"));
    }

    @Test
    public void localization() throws Exception {
        // Before any locale is loaded, "greeting" resolves to a "Hello {0}!" template with "Troll"
        // filled into {0}, not to the "Hi" default.
        assertEquals("Hello Troll!", air.callForString(pel, "ffiGetLocalizationArgs", "greeting", "Hi", "[\"Troll\"]"));
        // fr has no data and gives LOCALIZATION_NOT_AVAILABLE, while a null locale is reported as
        // LocalizationError.
        air.call(pel, "ffiRequestLocalization", "fr", false);
        assertEquals("{}", air.event("LOCALIZATION_NOT_AVAILABLE"));
        air.call(pel, "ffiRequestLocalization", null, false);
        assertError(event("LOCALIZATION_ERROR"), ErrorCodes.LocalizationError);
        // Loading nl with the flag true makes it the current language, and it is not the default
        // locale.
        air.call(pel, "ffiRequestLocalization", "nl", true);
        JSONObject available = event("LOCALIZATION_AVAILABLE");
        assertEquals("nl", available.getString("locale"));
        assertFalse(available.getBoolean("isDefaultLocale"));

        // ffiGetLocalization returns the raw template with its placeholders, and a missing key
        // returns the given default. The Args variant fills positional {0} from a JSON array, and
        // the Map variant fills named {name} from a JSON object. A null map leaves the placeholder
        // as it is.
        assertEquals("Hallo {0}!", air.callForString(pel, "ffiGetLocalization", "greeting", "Hi"));
        assertEquals("Missing", air.callForString(pel, "ffiGetLocalization", "nothing", "Missing"));
        assertEquals("Hallo Troll!", air.callForString(pel, "ffiGetLocalizationArgs", "greeting", "Hi", "[\"Troll\"]"));
        assertEquals("Welkom terug, Troll!", air.callForString(pel, "ffiGetLocalizationMap", "welcome", "Hi", "{\"name\":\"Troll\"}"));
        assertEquals("Welkom terug, {name}!", air.callForString(pel, "ffiGetLocalizationMap", "welcome", "Hi", null));
    }

    @Test
    public void deviceAndPluginInformationReachTheSdk() throws Exception {
        // The device id is the same on every call, and the push id passed at registration is
        // stored on the SDK.
        String deviceId = air.callForString(pel, "ffiGetDeviceId");
        assertEquals(deviceId, air.callForString(pel, "ffiGetDeviceId"));
        air.call(pel, "ffiRegisterDevice", "push-1");
        assertEquals("push-1", sdk.getPushDeviceId());
        // External ids are keyed by provider, so removing google leaves only facebook.
        air.call(pel, "ffiAddExternalId", "facebook", "fb-1");
        air.call(pel, "ffiAddExternalId", "google", "g-1");
        air.call(pel, "ffiRemoveExternalId", "google");
        assertEquals(java.util.Map.of("facebook", "fb-1"), sdk.getExternalIds());
        // The private value is null until saved, and the int 3 reads back as "3".
        assertEquals(null, air.call(pel, "ffiGetPrivValue"));
        air.call(pel, "ffiSavePrivValue", 3);
        assertEquals("3", air.callForString(pel, "ffiGetPrivValue"));
        air.call(pel, "ffiSetPluginInformation", "AIR", "3.2");
        assertEquals("AIR", sdk.getPluginName());
        assertEquals("3.2", sdk.getPluginVersion());
        air.call(pel, "ffiSetApplicationPackageName", "com.example.game");
        assertEquals("com.example.game", sdk.getApplicationPackageName());
        // Each FPS sample is appended to the SDK's list, and logNative only has to run without
        // throwing.
        air.call(pel, "ffiRecordFPSValue", 59.5);
        assertEquals(List.of(59.5), sdk.getFPSValues());
        air.call(pel, "ffiLogNative", "hello");
    }
}
