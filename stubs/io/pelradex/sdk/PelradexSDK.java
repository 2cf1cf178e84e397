// Stand-in for the Pelradex SDK, which would outgrow all its callers and needs a server that does
// not exist here. Game config, game data and the starting player data come from the app's assets
// (defaultGameConfig.json, defaultGameData.json, defaultPlayerData.json); what the caller sets is
// kept and read back (the storage util is the app's SharedPreferences); callbacks run on the main
// looper. Login has no server and fails (playing as a guest succeeds); purchases and subscriptions
// are answered as invalid (unpaid); screens open the app's WebViewActivity; dialogs are AlertDialogs.
package io.pelradex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import io.pelradex.sdk.ads.MoreAppsCallbacks;
import io.pelradex.sdk.ads.internal.PelradexMoreAppsManager;
import io.pelradex.sdk.config.ConfigDataCallbacks;
import io.pelradex.sdk.dailybonus.DailyBonusCallbacks;
import io.pelradex.sdk.events.Event;
import io.pelradex.sdk.events.EventActionListener;
import io.pelradex.sdk.events.internal.IAPEvent;
import io.pelradex.sdk.events.response.ResponseEvent;
import io.pelradex.sdk.gamedata.PelradexGameDataCallbacks;
import io.pelradex.sdk.gamedata.packages.PackagesCallbacks;
import io.pelradex.sdk.gamedata.promotions.PromotionsCallbacks;
import io.pelradex.sdk.google.dynamiclinks.DeepLinkCallbacks;
import io.pelradex.sdk.initialization.InitializationDataCallbacks;
import io.pelradex.sdk.localization.LocalizationCallbacks;
import io.pelradex.sdk.models.gamedata.gacha.GachaContent;
import io.pelradex.sdk.models.gamedata.perk.PerkAddition;
import io.pelradex.sdk.models.gamedata.perk.PerkGachaWeight;
import io.pelradex.sdk.models.gamedata.perk.PerkItem;
import io.pelradex.sdk.models.gamedata.perk.PerkPriceReduction;
import io.pelradex.sdk.models.image.ImageContext;
import io.pelradex.sdk.models.userdata.UpdatedUserData;
import io.pelradex.sdk.models.userdata.inventory.PlayerItem;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.models.userdata.wallet.PlayerCurrency;
import io.pelradex.sdk.reward.RewardCallbacks;
import io.pelradex.sdk.social.SocialCallbacks;
import io.pelradex.sdk.splashscreen.SplashScreenCallbacks;
import io.pelradex.sdk.splashscreen.SplashscreenManager;
import io.pelradex.sdk.tieredevent.TieredEventCallbacks;
import io.pelradex.sdk.userdata.UserDataCallbacks;
import io.pelradex.sdk.userdata.UserDataTransaction;
import io.pelradex.sdk.utils.IAP.IAPCallbacks;
import io.pelradex.sdk.utils.agegate.AgeGateCallbacks;
import io.pelradex.sdk.utils.error.ErrorCodes;
import io.pelradex.sdk.utils.images.ImageLoadCallbacks;
import io.pelradex.sdk.utils.permissions.PermissionCallbacks;
import io.pelradex.sdk.utils.privacy.PrivacyPolicyCallbacks;
import io.pelradex.sdk.utils.server.ServerDataCallbacks;
import io.pelradex.sdk.utils.storage.StorageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PelradexSDK {
    private static final String TAG = "PelradexSDK";
    private static final String IMAGES = "pelradexImages";

    private static PelradexSDK instance;

    public Context context;
    public boolean isShowingPrivacyPolicy;
    public boolean isShowingChildActivity;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final StorageUtil storage;
    private final Random random = new Random();
    private final List<String> lifecycle = new ArrayList<>();
    private final StringBuilder log = new StringBuilder();

    private DeepLinkCallbacks deepLinkCallbacks = new DeepLinkCallbacks(null);
    private InitializationDataCallbacks initializationDataCallbacks = new InitializationDataCallbacks(null);
    private RewardCallbacks rewardCallbacks = new RewardCallbacks(null);
    private ConfigDataCallbacks configDataCallbacks = new ConfigDataCallbacks(null);
    private UserDataCallbacks userDataCallbacks = new UserDataCallbacks(null);
    private PelradexGameDataCallbacks gameDataCallbacks = new PelradexGameDataCallbacks(null);
    private SplashScreenCallbacks splashScreenCallbacks = new SplashScreenCallbacks(null);
    private DailyBonusCallbacks dailyBonusCallbacks = new DailyBonusCallbacks(null);
    private ImageLoadCallbacks imageLoadCallbacks = new ImageLoadCallbacks(null);
    private ServerDataCallbacks serverDataCallbacks = new ServerDataCallbacks(null);
    private SocialCallbacks socialCallbacks = new SocialCallbacks(null);
    private AgeGateCallbacks ageGateCallbacks = new AgeGateCallbacks(null);
    private PrivacyPolicyCallbacks privacyPolicyCallbacks = new PrivacyPolicyCallbacks(null);
    private IAPCallbacks iapCallbacks = new IAPCallbacks(null);
    private PermissionCallbacks permissionCallbacks = new PermissionCallbacks(null);
    private PromotionsCallbacks promotionsCallbacks = new PromotionsCallbacks(null);
    private PackagesCallbacks packagesCallbacks = new PackagesCallbacks(null);
    private LocalizationCallbacks localizationCallbacks = new LocalizationCallbacks(null);
    private final MoreAppsCallbacks moreAppsCallbacks = new MoreAppsCallbacks();
    private final TieredEventCallbacks tieredEventCallbacks = new TieredEventCallbacks();

    private final JSONObject gameConfig;
    private final JSONObject gameData;
    private UserData userData;

    private PelradexEnvironment environment;
    private boolean checkPrivacyPolicy;
    private boolean coppaEnabled;
    private HashMap<String, String> confirmationMessages;
    private String userId;
    private String userProvider;
    private String privateGameState;
    private String publicGameState;
    private String pluginName;
    private String pluginVersion;
    private String applicationPackageName;
    private String pushDeviceId;
    private final Map<String, String> externalIds = new HashMap<>();
    private final Map<Integer, Integer> promotionsBought = new HashMap<>();
    private final List<Double> fpsValues = new ArrayList<>();
    private boolean loggedIn;
    private String locale;

    private PelradexSDK(Context context) {
        this.context = context;
        storage = new StorageUtil(context);
        gameConfig = StandInData.readAsset(context, "defaultGameConfig.json");
        gameData = StandInData.readAsset(context, "defaultGameData.json");
        userData = UserData.fromPlayerData(this, StandInData.readAsset(context, "defaultPlayerData.json"));
    }

    public static synchronized PelradexSDK getInstance(Context context) {
        if (instance == null) {
            instance = new PelradexSDK(context);
        }
        return instance;
    }

    /** Drops the instance, so that the next getInstance binds a new one to its context. */
    public static synchronized void resetContext() {
        instance = null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void log(String message) {
        Log.d(TAG, message);
        log.append(message).append('\n');
    }

    public Gson getGson() {
        return gson;
    }

    public StorageUtil getStorageUtil() {
        return storage;
    }

    // --------------------------------------------------
    // Callbacks
    // --------------------------------------------------

    public void setDeepLinkCallbacks(DeepLinkCallbacks callbacks) {
        deepLinkCallbacks = callbacks;
    }

    public DeepLinkCallbacks getDeepLinkCallbacks() {
        return deepLinkCallbacks;
    }

    public void setInitializationDataCallbacks(InitializationDataCallbacks callbacks) {
        initializationDataCallbacks = callbacks;
    }

    public InitializationDataCallbacks getInitializationDataCallbacks() {
        return initializationDataCallbacks;
    }

    public void setRewardCallbacks(RewardCallbacks callbacks) {
        rewardCallbacks = callbacks;
    }

    public RewardCallbacks getRewardCallbacks() {
        return rewardCallbacks;
    }

    public void setConfigDataCallbacks(ConfigDataCallbacks callbacks) {
        configDataCallbacks = callbacks;
    }

    public ConfigDataCallbacks getConfigDataCallbacks() {
        return configDataCallbacks;
    }

    public void setUserDataCallbacks(UserDataCallbacks callbacks) {
        userDataCallbacks = callbacks;
    }

    public UserDataCallbacks getUserDataCallbacks() {
        return userDataCallbacks;
    }

    public void setGameDataCallbacks(PelradexGameDataCallbacks callbacks) {
        gameDataCallbacks = callbacks;
    }

    public PelradexGameDataCallbacks getGameDataCallbacks() {
        return gameDataCallbacks;
    }

    public void setSplashScreenCallbacks(SplashScreenCallbacks callbacks) {
        splashScreenCallbacks = callbacks;
    }

    public SplashScreenCallbacks getSplashScreenCallbacks() {
        return splashScreenCallbacks;
    }

    public void setDailyBonusCallbacks(DailyBonusCallbacks callbacks) {
        dailyBonusCallbacks = callbacks;
    }

    public DailyBonusCallbacks getDailyBonusCallbacks() {
        return dailyBonusCallbacks;
    }

    public void setImageLoadCallbacks(ImageLoadCallbacks callbacks) {
        imageLoadCallbacks = callbacks;
    }

    public void setServerDataCallbacks(ServerDataCallbacks callbacks) {
        serverDataCallbacks = callbacks;
    }

    public ServerDataCallbacks getServerDataCallbacks() {
        return serverDataCallbacks;
    }

    public void setSocialCallbacks(SocialCallbacks callbacks) {
        socialCallbacks = callbacks;
    }

    public SocialCallbacks getSocialCallbacks() {
        return socialCallbacks;
    }

    public void setAgeGateCallbacks(AgeGateCallbacks callbacks) {
        ageGateCallbacks = callbacks;
    }

    public void setPrivacyPolicyCallbacks(PrivacyPolicyCallbacks callbacks) {
        privacyPolicyCallbacks = callbacks;
    }

    public void setIapCallbacks(IAPCallbacks callbacks) {
        iapCallbacks = callbacks;
    }

    public IAPCallbacks getIapCallbacks() {
        return iapCallbacks;
    }

    public void setPermissionCallbacks(PermissionCallbacks callbacks) {
        permissionCallbacks = callbacks;
    }

    public void setPromotionsCallbacks(PromotionsCallbacks callbacks) {
        promotionsCallbacks = callbacks;
    }

    public void setPackagesCallbacks(PackagesCallbacks callbacks) {
        packagesCallbacks = callbacks;
    }

    public PackagesCallbacks getPackagesCallbacks() {
        return packagesCallbacks;
    }

    public void setLocalizationCallbacks(LocalizationCallbacks callbacks) {
        localizationCallbacks = callbacks;
    }

    public MoreAppsCallbacks getMoreAppsCallbacks() {
        return moreAppsCallbacks;
    }

    public TieredEventCallbacks getTieredEventCallbacks() {
        return tieredEventCallbacks;
    }

    // --------------------------------------------------
    // Init and lifecycle
    // --------------------------------------------------

    public void init(boolean checkPrivacyPolicy, boolean coppaEnabled) {
        this.checkPrivacyPolicy = checkPrivacyPolicy;
        this.coppaEnabled = coppaEnabled;
        confirmationMessages = null;
    }

    public void init(boolean checkPrivacyPolicy, boolean coppaEnabled, HashMap<String, String> confirmationMessages) {
        init(checkPrivacyPolicy, coppaEnabled);
        this.confirmationMessages = confirmationMessages;
    }

    /** The confirmation messages that init was given, or null when it was given none. */
    public HashMap<String, String> getConfirmationMessages() {
        return confirmationMessages;
    }

    public void setEnvironment(PelradexEnvironment environment) {
        this.environment = environment;
    }

    public PelradexEnvironment getEnvironment() {
        return environment;
    }

    public void onCreate() {
        lifecycle.add("onCreate");
        post(initializationDataCallbacks::initializationCompleted);
    }

    public void onStart() {
        lifecycle.add("onStart");
    }

    public void onResume() {
        lifecycle.add("onResume");
    }

    public void onPause() {
        lifecycle.add("onPause");
    }

    public void onBackPressed() {
        lifecycle.add("onBackPressed");
    }

    public void onDestroy() {
        lifecycle.add("onDestroy");
    }

    /** The lifecycle calls that reached the SDK, in order. */
    public List<String> getLifecycle() {
        return lifecycle;
    }

    // --------------------------------------------------
    // Events, purchases and logs
    // --------------------------------------------------

    /** Answers the listener, if any, with a response built from the event. */
    public void trackEvent(Event event, EventActionListener listener) {
        log("trackEvent " + event.getName() + " " + event.customData);
        if (listener != null) {
            final ResponseEvent response = new ResponseEvent(event);
            post(() -> listener.onResponse(response));
        }
    }

    /** There is no billing here: every purchase is answered as not paid. */
    public void processIAPPurchaseEvent(IAPEvent event, String skuId) {
        log("processIAPPurchaseEvent " + skuId);
        post(() -> iapCallbacks.iapInvalid(skuId, "No purchase could be verified"));
    }

    public void validateSubscription(String productId, String receiptData, String paymentProcessor) {
        post(() -> iapCallbacks.iapInvalid(productId, "No subscription could be verified"));
    }

    public String getLog() {
        return log.toString();
    }

    public void clearLog() {
        log.setLength(0);
    }

    public void recordCustomException(String title, String message, String stackTrace) {
        log("exception " + title + ": " + message + "\n" + stackTrace);
    }

    public void recordFPSValue(double fpsValue) {
        fpsValues.add(fpsValue);
    }

    public List<Double> getFPSValues() {
        return fpsValues;
    }

    // --------------------------------------------------
    // Config and game data
    // --------------------------------------------------

    public void requestConfig() {
        if (gameConfig != null) {
            post(configDataCallbacks::configDataUpdated);
        } else {
            post(() -> configDataCallbacks.configError(ErrorCodes.LoadFailed));
        }
    }

    public String getConfigAll(boolean showHiddenObjects) {
        return gameConfig == null ? null : gameConfig.toString();
    }

    public String getConfigValue(String key) {
        Object value = gameConfig == null ? null : gameConfig.opt(key);
        return value == null ? null : value.toString();
    }

    private JSONObject configObject(String key) {
        return gameConfig == null ? null : gameConfig.optJSONObject(key);
    }

    /** The version of a feature's data, from the config's featureVersions; 0 when it names none. */
    public int getFeatureVersionId(String serviceName) {
        JSONObject versions = configObject("featureVersions");
        return versions == null ? 0 : versions.optInt(serviceName, 0);
    }

    public String getPelradexGameData() {
        return gameData == null ? null : gameData.toString();
    }

    private JSONArray gameDataList(String name) {
        return StandInData.list(gameData, name);
    }

    JSONObject find(String list, String key, Object value) {
        return StandInData.find(gameData, list, key, value);
    }

    private static String text(JSONObject json) {
        return json == null ? null : json.toString();
    }

    public String getAllPackages() {
        return gameDataList("packages").toString();
    }

    public String getPackage(String packageId) {
        return text(find("packages", "packageId", packageId));
    }

    public void requestPromotions() {
        final String promotions = getAllPromotions();
        if (gameDataList("promotions").length() > 0) {
            post(() -> promotionsCallbacks.promotionsAvailable(promotions));
        } else {
            post(promotionsCallbacks::promotionsNotAvailable);
        }
    }

    public String getAllPromotions() {
        return gameDataList("promotions").toString();
    }

    public String getBundlePromotion(int bundleId) {
        return text(find("promotions", "bundleId", bundleId));
    }

    public String getPackagePromotion(String packageId) {
        return text(find("promotions", "packageId", packageId));
    }

    public void showPromotionScreen(int promotionId) {
        JSONObject promotion = find("promotions", "id", promotionId);
        openScreen("promotion", promotion == null ? null : promotion.optString("url", null));
    }

    // --------------------------------------------------
    // Screens
    // --------------------------------------------------

    /** Starts the web screen; WebViewActivity itself reports a missing URL as that screen's error. */
    private void openScreen(String eventName, String url) {
        isShowingChildActivity = true;
        StandInData.openWebScreen(context, eventName, url);
    }

    private String screenUrl(JSONObject screen) {
        return screen == null ? null : screen.optString("url", null);
    }

    public void requestDailyBonus() {
        JSONObject dailyBonus = configObject("dailyBonus");
        if (dailyBonus != null) {
            final String type = dailyBonus.optString("type");
            post(() -> dailyBonusCallbacks.dailyBonusAvailable(type));
        } else {
            post(dailyBonusCallbacks::dailyBonusNotAvailable);
        }
    }

    public String getDailyBonusConfig() {
        return text(configObject("dailyBonus"));
    }

    public void showDailyBonus() {
        JSONObject dailyBonus = configObject("dailyBonus");
        if (dailyBonus == null) {
            post(dailyBonusCallbacks::dailyBonusNotAvailable);
            return;
        }
        openScreen("dailyBonus", screenUrl(dailyBonus));
    }

    /** Gives the daily bonus's rewards and hands them to ActionScript. */
    public void collectDailyBonus() {
        JSONObject dailyBonus = configObject("dailyBonus");
        JSONArray rewards = dailyBonus == null ? null : dailyBonus.optJSONArray("rewards");
        if (rewards == null) {
            post(() -> dailyBonusCallbacks.dailyBonusError(ErrorCodes.LoadFailed));
            return;
        }
        giveRewards(rewards, "Daily Bonus");
        final String data = rewards.toString();
        post(() -> dailyBonusCallbacks.dailyBonusReward(data));
    }

    /** Makes the named splash screen of the config the one to show. */
    public void requestSplashScreen(String screenName) {
        JSONObject screens = configObject("splashScreens");
        final JSONObject screen = screens == null || screenName == null ? null : screens.optJSONObject(screenName);
        SplashscreenManager.getInstance(context).setDelayedSplashscreen(screenUrl(screen));
        if (screen != null) {
            post(() -> splashScreenCallbacks.splashScreenAvailable(screen.optString("type")));
        } else {
            post(splashScreenCallbacks::splashScreenNotAvailable);
        }
    }

    public void showSplashScreen() {
        String url = SplashscreenManager.getInstance(context).getDelayedSplashscreen();
        if (url == null) {
            post(splashScreenCallbacks::splashScreenNotAvailable);
            return;
        }
        openScreen("splashScreen", url);
    }

    public void requestMoreApps() {
        PelradexMoreAppsManager manager = PelradexMoreAppsManager.getInstance();
        manager.pelradexMoreAppsObject = configObject("moreApps");
        manager.isMoreAppsEnabled = manager.pelradexMoreAppsObject != null;
    }

    public void playMoreApps() {
        PelradexMoreAppsManager manager = PelradexMoreAppsManager.getInstance();
        if (!manager.isMoreAppsEnabled) {
            moreAppsCallbacks.MoreAppsNotAvailable("moreApps");
            return;
        }
        openScreen("moreApps", screenUrl(manager.pelradexMoreAppsObject));
    }

    public void showZendeskWebViewHelpCenter(String viewName, String url) {
        openScreen(viewName, url);
    }

    // --------------------------------------------------
    // Dialogs and settings
    // --------------------------------------------------

    private AlertDialog.Builder dialog(String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public void showNativeDialog(String title, String message, String positiveButton) {
        dialog(title, message).setPositiveButton(positiveButton, null).show();
    }

    /** Rating opens the app's store page. */
    public void showAppRatePopup(String title, String message, String rateTitle, String cancelTitle, int minStars, int numPlays) {
        final String packageName = applicationPackageName != null ? applicationPackageName : context.getPackageName();
        dialog(title, message)
                .setPositiveButton(rateTitle, (d, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))))
                .setNegativeButton(cancelTitle, null)
                .show();
    }

    /** The three options keep the local data, take the remote data, or merge the two. */
    public void showMergeConflictDialog(String title, String message, String option1, String option2, String option3) {
        dialog(title, message)
                .setPositiveButton(option1, (d, which) -> userDataCallbacks.userDataHandleMerge("local"))
                .setNegativeButton(option2, (d, which) -> userDataCallbacks.userDataHandleMerge("remote"))
                .setNeutralButton(option3, (d, which) -> userDataCallbacks.userDataHandleMerge("merge"))
                .show();
    }

    public void showMergeFailedDialog(String title, String message, String option1, String option2, String option3) {
        dialog(title, message)
                .setPositiveButton(option1, null)
                .setNegativeButton(option2, null)
                .setNeutralButton(option3, null)
                .show();
    }

    public void showSyncErrorDialog(String title, String message, String option1) {
        dialog(title, message).setPositiveButton(option1, null).show();
    }

    /** Its option asks ActionScript to log in again. */
    public void showUnauthorizedDialog(String callbackId, String title, String message, String option1) {
        dialog(title, message).setPositiveButton(option1, (d, which) -> socialCallbacks.requestLogin()).show();
    }

    public void showAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // --------------------------------------------------
    // Privacy, age gate and permissions
    // --------------------------------------------------

    /** Reports what storage holds of the player's answer. */
    public void checkPrivacyPolicy(boolean fromUser) {
        final boolean accepted = storage.getBoolean("privacyPolicyStatus2", false);
        post(() -> privacyPolicyCallbacks.privacyPolicyStatus(accepted));
    }

    /** Lets the player accept or decline the privacy policy; the answer is stored and reported. */
    public void showPrivacyPolicySettings() {
        isShowingPrivacyPolicy = true;
        dialog("Privacy policy", "Do you accept the privacy policy?")
                .setPositiveButton("Accept", (d, which) -> answerPrivacyPolicy(true))
                .setNegativeButton("Decline", (d, which) -> answerPrivacyPolicy(false))
                .show();
    }

    private void answerPrivacyPolicy(boolean accepted) {
        isShowingPrivacyPolicy = false;
        storage.putBoolean("privacyPolicyStatus2", accepted);
        storage.putBoolean("privacyPolicyPopupAsked2", true);
        privacyPolicyCallbacks.privacyPolicyStatus(accepted);
    }

    /** Passed when the age is at least the config's minimum age (13 when it names none). */
    public void checkAgeGate(boolean isOpen, int age, boolean validate) {
        JSONObject ageGate = configObject("ageGate");
        final boolean passed = age >= (ageGate == null ? 13 : ageGate.optInt("minimumAge", 13));
        post(() -> ageGateCallbacks.ageGateStatus(passed, String.valueOf(age), validate));
    }

    /** Asks for each dangerous permission that the manifest requests. */
    public void requestAllDangerousPermissions(boolean showRationale) {
        for (String permission : StandInData.dangerousPermissions(context)) {
            requestPermission(permission, null, null, showRationale);
        }
    }

    /**
     * Asks for the permission when it is not granted, and reports its state. A permission asked
     * for before and still refused without a rationale to show counts as permanently denied.
     */
    public void requestPermission(String permission, String title, String message, boolean showRationale) {
        final boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        boolean askedBefore = storage.getBoolean("permissionAsked_" + permission, false);
        boolean permanentlyDenied = false;
        if (!granted && context instanceof Activity) {
            Activity activity = (Activity) context;
            permanentlyDenied = askedBefore && !activity.shouldShowRequestPermissionRationale(permission);
            storage.putBoolean("permissionAsked_" + permission, true);
            activity.requestPermissions(new String[] {permission}, 3);
        }
        final boolean denied = permanentlyDenied;
        post(() -> permissionCallbacks.permissionResponse(permission, granted, denied));
    }

    // --------------------------------------------------
    // Device, user and plugin
    // --------------------------------------------------

    private String storedId(String key) {
        String id = storage.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            storage.putString(key, id);
        }
        return id;
    }

    public String getPelradexUID() {
        return storedId("pelradexUID");
    }

    public String getDeviceId() {
        return storedId("deviceId");
    }

    public String getFirebaseInstanceId() {
        return storedId("firebaseInstanceId");
    }

    public void registerDevice(String deviceId) {
        pushDeviceId = deviceId;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public void addExternalId(String type, String id) {
        externalIds.put(type, id);
    }

    public void removeExternalId(String type) {
        externalIds.remove(type);
    }

    public Map<String, String> getExternalIds() {
        return externalIds;
    }

    public void savePrivValue(int value) {
        storage.putInt("privValue", value);
    }

    /** The saved value, or null when none was saved. */
    public Integer getPrivValue() {
        return storage.contains("privValue") ? storage.getInt("privValue", 0) : null;
    }

    public void setPluginInformation(String pluginName, String pluginVersion) {
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setApplicationPackageName(String packageName) {
        applicationPackageName = packageName;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    public void enableNotifications() {
        storage.putBoolean("notificationsEnabled", true);
    }

    public void disableNotifications() {
        storage.putBoolean("notificationsEnabled", false);
    }

    public void setUserId(String userId, String provider) {
        this.userId = userId;
        this.userProvider = provider;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserProvider() {
        return userProvider;
    }

    public void confirmUserIdChange() {
        post(initializationDataCallbacks::userIdChangeCompleted);
    }

    // --------------------------------------------------
    // Login
    // --------------------------------------------------

    /** There is no login server here. */
    public void userLogin(String username, String password, String provider, String callbackId) {
        post(() -> socialCallbacks.loginFailed(ErrorCodes.LoginServerError));
    }

    public void userPlayAsGuest() {
        loggedIn = true;
        final String uid = getPelradexUID();
        post(() -> socialCallbacks.loginSuccessful(false, "guest", uid, true));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Logs out; clearing the data also resets the wallet, inventory and game states. */
    public void userLogout(boolean clearData) {
        loggedIn = false;
        if (clearData) {
            resetData();
        }
        post(socialCallbacks::logoutSuccessful);
    }

    // --------------------------------------------------
    // Game state
    // --------------------------------------------------

    public void setPrivateGameState(String state, UserDataCallbacks callback) {
        privateGameState = state;
        post(() -> userDataCallbacks.gameStateUpdated("private"));
    }

    public String getPrivateGameState() {
        return privateGameState;
    }

    public void setPublicGameState(String state, UserDataCallbacks callback) {
        publicGameState = state;
        post(() -> userDataCallbacks.gameStateUpdated("public"));
    }

    public String getPublicGameState() {
        return publicGameState;
    }

    /**
     * With no server, the only public game state known is this player's own: the answer holds it
     * when the id is this player's, and is empty for anyone else.
     */
    public void requestOtherUsersGameState(String pelradexId, String callbackId) {
        JSONObject data = new JSONObject();
        if (pelradexId != null && pelradexId.equals(getPelradexUID()) && publicGameState != null) {
            try {
                data = new JSONObject(publicGameState);
            } catch (JSONException e) {
                Log.w(TAG, "public game state is no JSON object");
            }
        }
        final JSONObject loaded = data;
        post(() -> userDataCallbacks.otherUsersGameStateLoaded(pelradexId, loaded));
    }

    // --------------------------------------------------
    // Wallet and inventory
    // --------------------------------------------------

    public String getWallet() {
        return userData.walletJSON();
    }

    public String getInventory() {
        return userData.inventoryJSON();
    }

    public void requestUserData() {
        final String wallet = getWallet();
        final String inventory = getInventory();
        post(() -> userDataCallbacks.userDataAvailable(wallet, inventory, "[]", "[]"));
    }

    /** No remote data exists here, so merging keeps the local data and succeeds. */
    public void mergeUserData(String userId, String userProvider) {
        final String wallet = getWallet();
        final String inventory = getInventory();
        post(() -> userDataCallbacks.userDataMergeSuccessful(wallet, inventory, "[]", "[]"));
    }

    public void setCurrencyLimit(int currencyId, int limit) {
        userData.currencyLimits.put(currencyId, limit);
    }

    public void setItemLimit(int itemId, int limit) {
        userData.itemLimits.put(itemId, limit);
    }

    /** One change to the player data: it fills updated and answers null, or answers the error. */
    interface Change {
        ErrorCodes apply(UserData data, UpdatedUserData updated);
    }

    /** Applies the changes to a copy and keeps it only when all succeed; reports either way. */
    private void change(String reason, ArrayList<PerkItem> perks, Change... changes) {
        UserData copy = userData.copy();
        UpdatedUserData updated = new UpdatedUserData();
        updated.perkItems = perks;
        for (Change change : changes) {
            final ErrorCodes error = change.apply(copy, updated);
            if (error != null) {
                post(() -> userDataCallbacks.userDataError(error));
                return;
            }
        }
        userData = copy;
        final String wallet = getWallet();
        final String inventory = getInventory();
        post(() -> userDataCallbacks.playerDataUpdated(reason, updated, wallet, inventory));
    }

    public void addCurrencyToWallet(int currencyId, int amount, String reason, String displayName, String reportingName, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change(reason, null, (data, updated) -> data.currency(currencyId, amount, updated));
    }

    public void subtractCurrencyFromWallet(int currencyId, int amount, String reason, String displayName, String reportingName, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change(reason, null, (data, updated) -> data.currency(currencyId, -amount, updated));
    }

    public void addItemToInventory(int itemId, int amount, String reason, String displayName, String reportingName, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change(reason, null, (data, updated) -> data.item(itemId, amount, updated, reportingName, displayName));
    }

    public void subtractItemFromInventory(int itemId, int amount, String reason, String displayName, String reportingName, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change(reason, null, (data, updated) -> data.item(itemId, -amount, updated, reportingName, displayName));
    }

    /**
     * Pays the bundle's prices less the perks' reductions, gives its items and the perks'
     * additions, and counts the purchase against the bundle's promotion, if it has one.
     */
    public void buyBundle(int bundleId, String reason, String displayName, String reportingName, String imageUrl, ArrayList<PerkItem> perks, UserDataCallbacks callback) {
        final JSONObject bundle = find("bundles", "id", bundleId);
        if (bundle == null) {
            post(() -> userDataCallbacks.userDataError(ErrorCodes.BundleNotFound));
            return;
        }
        UserData before = userData;
        change(reason, perks, (data, updated) -> {
            JSONArray prices = bundle.optJSONArray("prices");
            for (int i = 0; prices != null && i < prices.length(); i++) {
                JSONObject price = prices.optJSONObject(i);
                int currencyId = price.optInt("currencyId");
                int value = price.optInt("value");
                for (int p = 0; perks != null && p < perks.size(); p++) {
                    for (PerkPriceReduction reduction : perks.get(p).priceReductions) {
                        if (reduction.currencyId == currencyId) {
                            value = Math.max(0, value - reduction.discountValue);
                        }
                    }
                }
                ErrorCodes error = data.currency(currencyId, -value, updated);
                if (error != null) {
                    return error;
                }
            }
            JSONArray items = bundle.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                ErrorCodes error = data.item(item.optInt("id"), item.optInt("amount"), updated, reportingName, displayName);
                if (error != null) {
                    return error;
                }
            }
            for (int p = 0; perks != null && p < perks.size(); p++) {
                for (PerkAddition addition : perks.get(p).additions) {
                    ErrorCodes error = "CURRENCY".equals(addition.type)
                            ? data.currency(addition.id, addition.additionValue, updated)
                            : data.item(addition.id, addition.additionValue, updated, reportingName, displayName);
                    if (error != null) {
                        return error;
                    }
                }
            }
            return null;
        });
        JSONObject promotion = find("promotions", "bundleId", bundleId);
        if (promotion != null && userData != before) {
            final int promotionId = promotion.optInt("id");
            final int bought = promotionsBought.getOrDefault(promotionId, 0) + 1;
            promotionsBought.put(promotionId, bought);
            final boolean limitReached = bought >= promotion.optInt("maxAmount", Integer.MAX_VALUE);
            post(() -> promotionsCallbacks.promotionAmountBought(promotionId, bought, limitReached));
        }
    }

    /**
     * Takes one of the gacha and gives one of its contents, drawn by weight (a perk's gacha weight
     * replaces the content's own). A gacha with nothing to draw is reported as empty.
     */
    public void openGacha(int gachaId, String reason, String displayName, String reportingName, ArrayList<PerkItem> perks, boolean isTransaction, UserDataCallbacks callback) {
        JSONObject gacha = find("items", "id", gachaId);
        if (gacha == null || !gacha.optBoolean("isGacha")) {
            post(() -> userDataCallbacks.userDataError(ErrorCodes.GachaNotFound));
            return;
        }
        if (!userData.canDraw(gachaId, perks)) {
            post(userDataCallbacks::playerDataEmptyGacha);
            return;
        }
        change(reason, perks, (data, updated) -> data.gacha(gachaId, perks, updated));
    }

    /** A unique instance of the item, not yet in the inventory, or null for an unknown item. */
    public UniquePlayerItem createUniqueItem(int itemId, String callbackId) {
        JSONObject item = find("items", "id", itemId);
        if (item == null) {
            return null;
        }
        UniquePlayerItem unique = gson.fromJson(item.toString(), UniquePlayerItem.class);
        unique.setUniqueId(UUID.randomUUID().toString());
        unique.setAmount(1);
        unique.setStatus("NONE");
        return unique;
    }

    public void addUniqueItemToInventory(UniquePlayerItem item, String reportingName, String displayName, String displayDescription, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change("Add Unique Item", null, (data, updated) -> data.unique("uniqueAdd", item, updated));
        if (item != null) {
            post(() -> userDataCallbacks.playerDataNewUniqueItem(item));
        }
    }

    public void updateUniqueItemFromInventory(UniquePlayerItem item, String reportingName, String displayName, String displayDescription, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change("Update Unique Item", null, (data, updated) -> data.unique("uniqueUpdate", item, updated));
    }

    public void removeUniqueItemFromInventory(UniquePlayerItem item, String reportingName, String displayName, String displayDescription, String imageUrl, boolean isTransaction, UserDataCallbacks callback) {
        change("Remove Unique Item", null, (data, updated) -> data.unique("uniqueRemove", item, updated));
    }

    public UserDataTransaction.TransactionSequence beginUserDataTransaction() {
        return new UserDataTransaction.TransactionSequence(this);
    }

    /** Applies a submitted transaction's changes as one. */
    public void applyTransaction(List<UserDataTransaction.Change> changes, String startMessage, String failureMessage, String successMessage) {
        log("transaction: " + startMessage);
        Change[] steps = new Change[changes.size()];
        for (int i = 0; i < steps.length; i++) {
            UserDataTransaction.Change c = changes.get(i);
            steps[i] = (data, updated) -> {
                switch (c.kind) {
                    case "currency":
                        return data.currency(c.id, c.amount, updated);
                    case "item":
                        return data.item(c.id, c.amount, updated, null, null);
                    case "gacha":
                        return data.gacha(c.id, null, updated);
                    default:
                        return data.unique(c.kind, c.uniqueItem, updated);
                }
            };
        }
        change("Transaction", null, steps);
    }

    /** Adds each CURRENCY and ITEM reward of a JSON list of {type, id, amount}. */
    private void giveRewards(JSONArray rewards, String reason) {
        Change[] steps = new Change[rewards.length()];
        for (int i = 0; i < steps.length; i++) {
            JSONObject reward = rewards.optJSONObject(i);
            steps[i] = (data, updated) -> "CURRENCY".equals(reward.optString("type"))
                    ? data.currency(reward.optInt("id"), reward.optInt("amount"), updated)
                    : data.item(reward.optInt("id"), reward.optInt("amount"), updated, null, null);
        }
        change(reason, null, steps);
    }

    public void updatePlayerData() {
        change("Update", null);
    }

    private void reset(boolean wallet, boolean inventory, String reason) {
        UserData fresh = UserData.fromPlayerData(this, StandInData.readAsset(context, "defaultPlayerData.json"));
        change(reason, null, (data, updated) -> {
            data.reset(fresh, wallet, inventory);
            return null;
        });
    }

    /** Resets the wallet, inventory and game states. */
    public void resetData() {
        privateGameState = null;
        publicGameState = null;
        reset(true, true, "Reset");
    }

    public void resetPlayerData() {
        reset(true, true, "Reset");
    }

    public void resetWallet() {
        reset(true, false, "Reset Wallet");
    }

    public void resetInventory() {
        reset(false, true, "Reset Inventory");
    }

    /** The wallet, inventory and unique items, and the limits set on them. */
    static class UserData {
        private final PelradexSDK sdk;
        final Map<Integer, Integer> currencies = new LinkedHashMap<>();
        final Map<Integer, Integer> items = new LinkedHashMap<>();
        final List<UniquePlayerItem> uniqueItems = new ArrayList<>();
        final Map<Integer, Integer> currencyLimits = new HashMap<>();
        final Map<Integer, Integer> itemLimits = new HashMap<>();

        UserData(PelradexSDK sdk) {
            this.sdk = sdk;
        }

        static UserData fromPlayerData(PelradexSDK sdk, JSONObject playerData) {
            UserData data = new UserData(sdk);
            StandInData.fillBalances(data.currencies, playerData == null ? null : playerData.optJSONObject("wallet"), "currencies", "currentBalance");
            StandInData.fillBalances(data.items, playerData == null ? null : playerData.optJSONObject("inventory"), "items", "amount");
            return data;
        }

        UserData copy() {
            UserData copy = new UserData(sdk);
            copy.currencies.putAll(currencies);
            copy.items.putAll(items);
            copy.uniqueItems.addAll(uniqueItems);
            copy.currencyLimits.putAll(currencyLimits);
            copy.itemLimits.putAll(itemLimits);
            return copy;
        }

        void reset(UserData fresh, boolean wallet, boolean inventory) {
            if (wallet) {
                currencies.clear();
                currencies.putAll(fresh.currencies);
            }
            if (inventory) {
                items.clear();
                items.putAll(fresh.items);
                uniqueItems.clear();
            }
        }

        private PlayerCurrency playerCurrency(int id) {
            PlayerCurrency currency = sdk.gson.fromJson(sdk.find("currencies", "id", id).toString(), PlayerCurrency.class);
            currency.setCurrentBalance(currencies.getOrDefault(id, 0));
            currency.setLimit(currencyLimits.getOrDefault(id, 0));
            return currency;
        }

        private PlayerItem playerItem(int id) {
            PlayerItem item = sdk.gson.fromJson(sdk.find("items", "id", id).toString(), PlayerItem.class);
            item.setAmount(items.getOrDefault(id, 0));
            item.setLimit(itemLimits.getOrDefault(id, 0));
            return item;
        }

        /** The new balance, held to the limit when one is set; the rest is the overflow. */
        private static int[] limited(int balance, int limit) {
            return limit > 0 && balance > limit ? new int[] {limit, balance - limit} : new int[] {balance, 0};
        }

        ErrorCodes currency(int id, int delta, UpdatedUserData updated) {
            if (sdk.find("currencies", "id", id) == null) {
                return ErrorCodes.CurrencyNotFound;
            }
            int[] balance = limited(currencies.getOrDefault(id, 0) + delta, currencyLimits.getOrDefault(id, 0));
            if (balance[0] < 0) {
                return ErrorCodes.NotEnoughCurrency;
            }
            currencies.put(id, balance[0]);
            PlayerCurrency currency = playerCurrency(id);
            currency.setDelta(delta);
            currency.setOverflow(balance[1]);
            updated.currencies.add(currency);
            return null;
        }

        ErrorCodes item(int id, int delta, UpdatedUserData updated, String reportingName, String displayName) {
            if (sdk.find("items", "id", id) == null) {
                return ErrorCodes.ItemNotFound;
            }
            int[] amount = limited(items.getOrDefault(id, 0) + delta, itemLimits.getOrDefault(id, 0));
            if (amount[0] < 0) {
                return ErrorCodes.ItemAmountToLow;
            }
            items.put(id, amount[0]);
            PlayerItem item = playerItem(id);
            item.setDelta(delta);
            item.setOverflow(amount[1]);
            item.setNames(reportingName, displayName);
            updated.items.add(item);
            return null;
        }

        private int uniqueIndex(UniquePlayerItem item) {
            for (int i = 0; item != null && i < uniqueItems.size(); i++) {
                if (uniqueItems.get(i).getUniqueId().equals(item.getUniqueId())) {
                    return i;
                }
            }
            return -1;
        }

        ErrorCodes unique(String operation, UniquePlayerItem item, UpdatedUserData updated) {
            if (item == null || item.getUniqueId() == null) {
                return ErrorCodes.UniqueItemNotFound;
            }
            int index = uniqueIndex(item);
            switch (operation) {
                case "uniqueAdd":
                    if (index >= 0) {
                        uniqueItems.set(index, item);
                    } else {
                        uniqueItems.add(item);
                    }
                    item.setStatus("CREATE");
                    break;
                case "uniqueUpdate":
                    if (index < 0) {
                        return ErrorCodes.UniqueItemNotFound;
                    }
                    uniqueItems.set(index, item);
                    item.setStatus("UPDATE");
                    break;
                default:
                    if (index < 0) {
                        return ErrorCodes.UniqueItemNotFound;
                    }
                    uniqueItems.remove(index);
                    item.setStatus("DELETE");
                    break;
            }
            updated.uniqueItems.add(item);
            return null;
        }

        /** The weight of each of the gacha's contents; a perk's gacha weight replaces the content's own. */
        int[] gachaWeights(List<GachaContent> contents, ArrayList<PerkItem> perks) {
            int[] weights = new int[contents.size()];
            for (int i = 0; i < weights.length; i++) {
                GachaContent content = contents.get(i);
                weights[i] = Math.max(0, content.getWeight());
                for (int p = 0; perks != null && p < perks.size(); p++) {
                    for (PerkGachaWeight weight : perks.get(p).gachaWeights) {
                        if (weight.id == content.getId() && String.valueOf(weight.type).equals(content.getType())) {
                            weights[i] = Math.max(0, weight.weight);
                        }
                    }
                }
            }
            return weights;
        }

        List<GachaContent> gachaContents(int gachaId) {
            List<GachaContent> contents = playerItem(gachaId).getContent();
            return contents == null ? new ArrayList<>() : contents;
        }

        /** Whether the gacha has anything to draw. */
        boolean canDraw(int gachaId, ArrayList<PerkItem> perks) {
            return Arrays.stream(gachaWeights(gachaContents(gachaId), perks)).sum() > 0;
        }

        /** One of the gacha's contents, drawn by weight, or null when there is none to draw. */
        GachaContent drawGacha(int gachaId, ArrayList<PerkItem> perks) {
            List<GachaContent> contents = gachaContents(gachaId);
            int[] weights = gachaWeights(contents, perks);
            int total = Arrays.stream(weights).sum();
            if (total <= 0) {
                return null;
            }
            int pick = sdk.random.nextInt(total);
            for (int i = 0; i < weights.length; i++) {
                pick -= weights[i];
                if (pick < 0) {
                    return contents.get(i);
                }
            }
            return null;
        }

        ErrorCodes gacha(int gachaId, ArrayList<PerkItem> perks, UpdatedUserData updated) {
            JSONObject gacha = sdk.find("items", "id", gachaId);
            if (gacha == null || !gacha.optBoolean("isGacha")) {
                return ErrorCodes.GachaNotFound;
            }
            ErrorCodes error = item(gachaId, -1, updated, null, null);
            if (error != null) {
                return error;
            }
            GachaContent content = drawGacha(gachaId, perks);
            if (content == null) {
                return null;
            }
            return "CURRENCY".equals(content.getType())
                    ? currency(content.getId(), content.getAmount(), updated)
                    : item(content.getId(), content.getAmount(), updated, null, null);
        }

        String walletJSON() {
            List<PlayerCurrency> list = new ArrayList<>();
            for (int id : currencies.keySet()) {
                list.add(playerCurrency(id));
            }
            return "{\"currencies\":" + sdk.gson.toJson(list) + "}";
        }

        String inventoryJSON() {
            List<PlayerItem> list = new ArrayList<>();
            for (int id : items.keySet()) {
                list.add(playerItem(id));
            }
            return "{\"items\":" + sdk.gson.toJson(list) + ",\"uniqueItems\":" + sdk.gson.toJson(uniqueItems) + "}";
        }
    }

    // --------------------------------------------------
    // Rewards and server time
    // --------------------------------------------------

    /** Claims a reward token of the config once: its rewards are given and reported. */
    public void claimToken(String tokenName, String callbackId) {
        JSONObject tokens = configObject("rewardTokens");
        final JSONObject token = tokens == null || tokenName == null ? null : tokens.optJSONObject(tokenName);
        if (token == null || storage.getBoolean("tokenClaimed_" + tokenName, false)) {
            final String rewardType = token == null ? null : token.optString("rewardType");
            post(() -> rewardCallbacks.rewardTokenClaimFailed(rewardType, ErrorCodes.RewardTokenClaimFailed));
            return;
        }
        storage.putBoolean("tokenClaimed_" + tokenName, true);
        final JSONArray rewards = token.optJSONArray("rewards");
        giveRewards(rewards, "Reward Token");
        post(() -> rewardCallbacks.rewardTokenClaimed(rewards, token.optString("rewardType")));
    }

    /** The time in seconds, from this device's clock, as no server is here. */
    public void requestServerTime() {
        final long seconds = System.currentTimeMillis() / 1000;
        post(() -> serverDataCallbacks.serverTimeRequestSuccess(seconds));
    }

    // --------------------------------------------------
    // Firebase Remote Config
    // --------------------------------------------------

    /** Takes a JSON list of {"key", "value"} pairs. */
    public void setFirebaseRemoteConfigDefaults(String defaultKeyValueArray) {
        Map<String, Object> defaults = new HashMap<>();
        try {
            JSONArray pairs = new JSONArray(defaultKeyValueArray);
            for (int i = 0; i < pairs.length(); i++) {
                JSONObject pair = pairs.getJSONObject(i);
                defaults.put(pair.getString("key"), pair.get("value"));
            }
        } catch (JSONException e) {
            Log.w(TAG, "setFirebaseRemoteConfigDefaults: " + e.getMessage());
            return;
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    public void requestFirebaseRemoteConfig(long cacheExpirationMin) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(task -> configDataCallbacks.firebaseRemoteConfigUpdated());
    }

    public boolean getBooleanFirebaseRemoteConfig(String key, String namespace) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public double getDoubleFirebaseRemoteConfig(String key, String namespace) {
        return FirebaseRemoteConfig.getInstance().getDouble(key);
    }

    public long getLongFirebaseRemoteConfig(String key, String namespace) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public String getStringFirebaseRemoteConfig(String key, String namespace) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    // --------------------------------------------------
    // Localization
    // --------------------------------------------------

    private JSONObject locales() {
        JSONObject localization = configObject("localization");
        return localization == null ? null : localization.optJSONObject("locales");
    }

    private String defaultLocale() {
        JSONObject localization = configObject("localization");
        return localization == null ? null : localization.optString("defaultLocale", null);
    }

    /** Makes the locale current when the config has its texts. */
    public void requestLocalization(String localeName, boolean forceRequest) {
        if (localeName == null) {
            post(() -> localizationCallbacks.localizationError(ErrorCodes.LocalizationError));
            return;
        }
        JSONObject locales = locales();
        if (locales == null || !locales.has(localeName)) {
            post(localizationCallbacks::localizationNotAvailable);
            return;
        }
        locale = localeName;
        final boolean isDefault = localeName.equals(defaultLocale());
        post(() -> localizationCallbacks.localizationAvailable(localeName, isDefault));
    }

    /** The text in the current locale (the default one until another is requested), or the default value. */
    public String getLocalization(String key, String defaultValue) {
        JSONObject locales = locales();
        JSONObject texts = locales == null ? null : locales.optJSONObject(locale != null ? locale : String.valueOf(defaultLocale()));
        return texts != null && texts.has(key) ? texts.optString(key) : defaultValue;
    }

    /** The text with {0}, {1}, … replaced by the arguments. */
    public String getLocalization(String key, String defaultValue, String[] args) {
        String text = getLocalization(key, defaultValue);
        for (int i = 0; text != null && args != null && i < args.length; i++) {
            text = text.replace("{" + i + "}", args[i]);
        }
        return text;
    }

    /** The text with each {name} replaced by its value. */
    public String getLocalization(String key, String defaultValue, HashMap<String, String> substitutions) {
        String text = getLocalization(key, defaultValue);
        for (Map.Entry<String, String> entry : substitutions.entrySet()) {
            if (text != null) {
                text = text.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }
        return text;
    }

    // --------------------------------------------------
    // Images
    // --------------------------------------------------

    /** The cached copy's path, or null when the image was not requested yet. */
    public String getImagePath(String url) {
        return StandInData.cachedImagePath(context, IMAGES, url);
    }

    /** Reads the URL into the cache and answers with the local path, or the failure. */
    public void requestImage(String url, int imageType, String callbackId, ImageLoadCallbacks callbacks) {
        final ImageLoadCallbacks target = callbacks != null ? callbacks : imageLoadCallbacks;
        final ImageContext imageContext = new ImageContext(0, imageType, url);
        final String localPath = StandInData.cacheImage(context, IMAGES, url);
        post(() -> {
            if (localPath != null) {
                target.imageLoadSuccess(localPath, imageContext);
            } else {
                target.imageLoadFailed(imageContext, ErrorCodes.ImageLoadFailed);
            }
        });
    }

    public void clearDiskCache() {
        StandInData.clearImageCache(context, IMAGES);
    }

    /** Requests the image of each item (type 0) and bundle (type 1) that has one, then reports completion. */
    public void preloadItemAndBundleImages() {
        for (Object[] image : StandInData.itemAndBundleImages(gameData)) {
            if (getImagePath((String) image[2]) == null) {
                requestImage((String) image[2], "items".equals(image[0]) ? 0 : 1, null, null);
            }
        }
        post(imageLoadCallbacks::imagePreLoadingCompleted);
    }
}
