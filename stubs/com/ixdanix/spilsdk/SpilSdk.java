// Stand-in for the Spil SDK, which would outgrow all its callers and needs a server that does not
// exist here. Game config, game data and the starting player data come from the app's assets
// (defaultGameConfig.json, defaultGameData.json, defaultPlayerData.json); what the caller sets is
// kept and read back; callbacks run on the main looper. Ads are always found and play to the end.
package com.ixdanix.spilsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixdanix.spilsdk.ads.AdCallbacks;
import com.ixdanix.spilsdk.config.ConfigDataCallbacks;
import com.ixdanix.spilsdk.events.Event;
import com.ixdanix.spilsdk.events.EventActionListener;
import com.ixdanix.spilsdk.events.response.ResponseEvent;
import com.ixdanix.spilsdk.gamedata.SpilGameDataCallbacks;
import com.ixdanix.spilsdk.gamestate.GameStateCallbacks;
import com.ixdanix.spilsdk.models.image.ImageContext;
import com.ixdanix.spilsdk.playerdata.PlayerDataCallbacks;
import com.ixdanix.spilsdk.pushnotifications.NotificationDataCallbacks;
import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import com.ixdanix.spilsdk.utils.images.ImageLoadCallbacks;
import com.ixdanix.spilsdk.web.dailybonus.DailyBonusCallbacks;
import com.ixdanix.spilsdk.web.splashscreen.SplashScreenCallbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SpilSdk {
    private static final String TAG = "SpilSdk";
    private static final String IMAGES = "spilImages";

    private static SpilSdk instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> lifecycle = new ArrayList<>();

    private AdCallbacks adCallbacks;
    private SpilGameDataCallbacks gameDataCallbacks;
    private PlayerDataCallbacks playerDataCallbacks;
    private NotificationDataCallbacks notificationDataCallbacks;
    private ConfigDataCallbacks configDataCallbacks;
    private GameStateCallbacks gameStateCallbacks;
    private EventActionListener onEventReceived;
    private SplashScreenCallbacks splashScreenCallbacks;
    private DailyBonusCallbacks dailyBonusCallbacks;
    private ImageLoadCallbacks imageLoadCallbacks;

    private JSONObject gameConfig;
    private JSONObject gameData;
    private final Map<Integer, Integer> wallet = new LinkedHashMap<>();
    private final Map<Integer, Integer> inventory = new LinkedHashMap<>();

    private String userId;
    private String userProvider;
    private String privateGameState;
    private String publicGameState;
    private String pluginName;
    private String pluginVersion;
    private String applicationPackageName;
    private String pushId;
    private String lastAdNetwork;

    private SpilSdk(Context context) {
        this.context = context;
        gameConfig = StandInData.readAsset(context, "defaultGameConfig.json");
        gameData = StandInData.readAsset(context, "defaultGameData.json");
        resetBalances(true, true);
    }

    public static synchronized SpilSdk getInstance(Context context) {
        if (instance == null) {
            instance = new SpilSdk(context);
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

    // --------------------------------------------------
    // Callbacks
    // --------------------------------------------------

    public void setNativeAdCallbacks(AdCallbacks callbacks) {
        adCallbacks = callbacks;
    }

    public void setGameDataCallbacks(SpilGameDataCallbacks callbacks) {
        gameDataCallbacks = callbacks;
    }

    public SpilGameDataCallbacks getGameDataCallbacks() {
        return gameDataCallbacks;
    }

    public void setPlayerDataCallbacks(PlayerDataCallbacks callbacks) {
        playerDataCallbacks = callbacks;
    }

    public PlayerDataCallbacks getPlayerDataCallbacks() {
        return playerDataCallbacks;
    }

    public void setNotificationDataCallbacks(NotificationDataCallbacks callbacks) {
        notificationDataCallbacks = callbacks;
    }

    public void setConfigDataCallbacks(ConfigDataCallbacks callbacks) {
        configDataCallbacks = callbacks;
    }

    public void setGameStateCallbacks(GameStateCallbacks callbacks) {
        gameStateCallbacks = callbacks;
    }

    public void setOnEventReceived(EventActionListener listener) {
        onEventReceived = listener;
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

    // --------------------------------------------------
    // Lifecycle and permissions
    // --------------------------------------------------

    /** Loads the config, as the SDK does when it is created. */
    public void onCreate() {
        lifecycle.add("onCreate");
        if (gameConfig != null && configDataCallbacks != null) {
            post(configDataCallbacks::configDataUpdated);
        }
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

    /** The lifecycle calls that reached the SDK, in order. */
    public List<String> getLifecycle() {
        return lifecycle;
    }

    /** Asks for each dangerous permission that the manifest requests and that is not granted. */
    public void requestAllDangerousPermissions(boolean showRationale) {
        List<String> missing = new ArrayList<>();
        for (String permission : StandInData.dangerousPermissions(context)) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public void requestPermission(String permission, String rationale, boolean showRationale) {
        if (context instanceof Activity && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[] {permission}, 2);
        }
    }

    // --------------------------------------------------
    // Events
    // --------------------------------------------------

    /** Answers through the given listener and the global one with a response built from the event. */
    public void trackEvent(Event event, EventActionListener listener) {
        Log.d(TAG, "trackEvent " + event.getName() + " " + event.getCustomData());
        final ResponseEvent response = new ResponseEvent(event);
        post(() -> {
            if (listener != null) {
                listener.onResponse(response);
            }
            if (onEventReceived != null) {
                onEventReceived.onResponse(response);
            }
        });
    }

    public void sendNotificationEvent(String notificationId, String eventName, boolean fromPush) {
        Event event = new Event();
        event.setName(eventName);
        event.addCustomData("notificationId", notificationId);
        event.addCustomData("fromPush", fromPush);
        trackEvent(event, null);
        if (notificationDataCallbacks != null) {
            final String data = event.getCustomData().toString();
            post(() -> notificationDataCallbacks.notificationReceived(data));
        }
    }

    // --------------------------------------------------
    // Device, user and plugin
    // --------------------------------------------------

    /** A random id, made once and kept in the app's preferences. */
    public String getSpilUID() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("spilsdk", Context.MODE_PRIVATE);
        String uid = prefs.getString("spilUID", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("spilUID", uid).apply();
        }
        return uid;
    }

    public void registerDevice(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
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
        return applicationPackageName != null ? applicationPackageName : context.getPackageName();
    }

    public void setUserId(String provider, String userId) {
        this.userProvider = provider;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserProvider() {
        return userProvider;
    }

    // --------------------------------------------------
    // Config and game data
    // --------------------------------------------------

    public String getConfigAll() {
        return gameConfig == null ? null : gameConfig.toString();
    }

    public String getConfigValue(String key) {
        Object value = gameConfig == null ? null : gameConfig.opt(key);
        return value == null ? null : value.toString();
    }

    public String getSpilGameData() {
        return gameData == null ? null : gameData.toString();
    }

    public void requestPackages() {
        post(() -> {
            if (gameDataCallbacks == null) {
                return;
            }
            if (gameData != null && gameData.has("packages")) {
                gameDataCallbacks.gameDataAvailable();
            } else {
                gameDataCallbacks.gameDataError(ErrorCodes.LoadFailed);
            }
        });
    }

    private JSONObject find(String list, String key, Object value) {
        return StandInData.find(gameData, list, key, value);
    }

    public String getAllPackages() {
        return StandInData.list(gameData, "packages").toString();
    }

    public String getPackage(String packageId) {
        JSONObject found = find("packages", "packageId", packageId);
        return found == null ? null : found.toString();
    }

    public String getPromotion(String packageId) {
        JSONObject found = find("promotions", "packageId", packageId);
        return found == null ? null : found.toString();
    }

    // --------------------------------------------------
    // Game state
    // --------------------------------------------------

    public void setPrivateGameState(String state, String reason) {
        privateGameState = state;
        gameStateUpdated("private");
    }

    public String getPrivateGameState() {
        return privateGameState;
    }

    public void setPublicGameState(String state, String reason) {
        publicGameState = state;
        gameStateUpdated("public");
    }

    public String getPublicGameState() {
        return publicGameState;
    }

    private void gameStateUpdated(String access) {
        if (gameStateCallbacks != null) {
            post(() -> gameStateCallbacks.gameStateUpdated(access));
        }
    }

    /**
     * With no server, the only public game state known is this user's own: the answer holds it
     * for each asked-for id that is this user's. Ids that are no JSON array give the error.
     */
    public void requestOtherUsersGameState(String provider, String userIds) {
        JSONObject data = new JSONObject();
        ErrorCodes error = null;
        try {
            JSONArray ids = new JSONArray(userIds);
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.getString(i);
                if (id.equals(userId) && provider != null && provider.equals(userProvider) && publicGameState != null) {
                    data.put(id, new JSONObject(publicGameState));
                }
            }
        } catch (Exception e) {
            error = ErrorCodes.OtherUsersGameStateError;
        }
        final ErrorCodes finalError = error;
        post(() -> {
            if (gameStateCallbacks == null) {
                return;
            }
            if (finalError != null) {
                gameStateCallbacks.gameStateError(finalError);
            } else {
                gameStateCallbacks.otherUsersGameStateLoaded(provider, data);
            }
        });
    }

    // --------------------------------------------------
    // Wallet and inventory
    // --------------------------------------------------

    private void resetBalances(boolean resetWallet, boolean resetInventory) {
        JSONObject playerData = StandInData.readAsset(context, "defaultPlayerData.json");
        if (resetWallet) {
            wallet.clear();
            StandInData.fillBalances(wallet, playerData == null ? null : playerData.optJSONObject("wallet"), "currencies", "currentBalance");
        }
        if (resetInventory) {
            inventory.clear();
            StandInData.fillBalances(inventory, playerData == null ? null : playerData.optJSONObject("inventory"), "items", "amount");
        }
    }

    private static JSONObject toJSON(Map<Integer, Integer> balances, String list, String amountKey) {
        JSONArray entries = new JSONArray();
        try {
            for (Map.Entry<Integer, Integer> entry : balances.entrySet()) {
                entries.put(new JSONObject().put("id", entry.getKey()).put(amountKey, entry.getValue()));
            }
            return new JSONObject().put(list, entries);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getWallet() {
        return toJSON(wallet, "currencies", "currentBalance").toString();
    }

    public String getInventory() {
        return toJSON(inventory, "items", "amount").toString();
    }

    private void playerDataUpdated(String reason, Map<Integer, Integer> currencies, Map<Integer, Integer> items) {
        try {
            JSONObject data = new JSONObject()
                    .put("currencies", toJSON(currencies, "currencies", "delta").get("currencies"))
                    .put("items", toJSON(items, "items", "delta").get("items"))
                    .put("wallet", new JSONObject(getWallet()))
                    .put("inventory", new JSONObject(getInventory()));
            final String text = data.toString();
            if (playerDataCallbacks != null) {
                post(() -> playerDataCallbacks.playerDataUpdated(reason, text));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void playerDataError(ErrorCodes error) {
        if (playerDataCallbacks != null) {
            post(() -> playerDataCallbacks.playerDataError(error));
        }
    }

    /** Changes one balance by delta; the error when the id is unknown or the balance would go below zero. */
    private ErrorCodes change(Map<Integer, Integer> balances, String list, int id, int delta, ErrorCodes notFound, ErrorCodes tooLow) {
        if (find(list, "id", id) == null) {
            return notFound;
        }
        int balance = balances.getOrDefault(id, 0) + delta;
        if (balance < 0) {
            return tooLow;
        }
        balances.put(id, balance);
        return null;
    }

    private void changeOne(boolean currency, int id, int delta, String reason) {
        ErrorCodes error = currency
                ? change(wallet, "currencies", id, delta, ErrorCodes.CurrencyNotFound, ErrorCodes.NotEnoughCurrency)
                : change(inventory, "items", id, delta, ErrorCodes.ItemNotFound, ErrorCodes.ItemAmountToLow);
        if (error != null) {
            playerDataError(error);
            return;
        }
        Map<Integer, Integer> changed = new LinkedHashMap<>();
        changed.put(id, delta);
        playerDataUpdated(reason, currency ? changed : new LinkedHashMap<>(), currency ? new LinkedHashMap<>() : changed);
    }

    public void addCurrencyToWallet(int currencyId, int amount, String reason, String reasonSubject, String reasonDetails, String customData) {
        changeOne(true, currencyId, amount, reason);
    }

    public void subtractCurrencyFromWallet(int currencyId, int amount, String reason, String reasonSubject, String reasonDetails, String customData) {
        changeOne(true, currencyId, -amount, reason);
    }

    public void addItemToInventory(int itemId, int amount, String reason, String reasonSubject, String reasonDetails, String customData) {
        changeOne(false, itemId, amount, reason);
    }

    public void subtractItemFromInventory(int itemId, int amount, String reason, String reasonSubject, String reasonDetails, String customData) {
        changeOne(false, itemId, -amount, reason);
    }

    /** Pays each of the bundle's prices and adds its items, or changes nothing and gives the error. */
    public void buyBundle(int bundleId, String reason, String reasonSubject, String reasonDetails, String customData) {
        JSONObject bundle = find("bundles", "id", bundleId);
        if (bundle == null) {
            playerDataError(ErrorCodes.BundleNotFound);
            return;
        }
        Map<Integer, Integer> newWallet = new LinkedHashMap<>(wallet);
        Map<Integer, Integer> newInventory = new LinkedHashMap<>(inventory);
        Map<Integer, Integer> currencies = new LinkedHashMap<>();
        Map<Integer, Integer> items = new LinkedHashMap<>();
        JSONArray prices = bundle.optJSONArray("prices");
        for (int i = 0; prices != null && i < prices.length(); i++) {
            JSONObject price = prices.optJSONObject(i);
            int id = price.optInt("currencyId");
            ErrorCodes error = change(newWallet, "currencies", id, -price.optInt("value"), ErrorCodes.CurrencyNotFound, ErrorCodes.NotEnoughCurrency);
            if (error != null) {
                playerDataError(error);
                return;
            }
            currencies.put(id, currencies.getOrDefault(id, 0) - price.optInt("value"));
        }
        JSONArray bundleItems = bundle.optJSONArray("items");
        for (int i = 0; bundleItems != null && i < bundleItems.length(); i++) {
            JSONObject item = bundleItems.optJSONObject(i);
            int id = item.optInt("id");
            ErrorCodes error = change(newInventory, "items", id, item.optInt("amount"), ErrorCodes.ItemNotFound, ErrorCodes.ItemAmountToLow);
            if (error != null) {
                playerDataError(error);
                return;
            }
            items.put(id, items.getOrDefault(id, 0) + item.optInt("amount"));
        }
        wallet.clear();
        wallet.putAll(newWallet);
        inventory.clear();
        inventory.putAll(newInventory);
        playerDataUpdated(reason, currencies, items);
    }

    /** No server to sync with: answers with the player data as it stands. */
    public void updatePlayerData() {
        playerDataUpdated("Update", new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    public void resetPlayerData() {
        resetBalances(true, true);
        playerDataUpdated("Reset", new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    public void resetWallet() {
        resetBalances(true, false);
        playerDataUpdated("Reset Wallet", new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    public void resetInventory() {
        resetBalances(false, true);
        playerDataUpdated("Reset Inventory", new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    // --------------------------------------------------
    // Ads
    // --------------------------------------------------

    /** Every ad is found, except for a request that names no network. */
    public void requestAd(String networkName, String adContext, boolean skipParentalGate) {
        lastAdNetwork = networkName;
        if (adCallbacks == null) {
            return;
        }
        if (networkName == null || networkName.isEmpty()) {
            post(() -> adCallbacks.adNotAvailable(networkName));
        } else {
            post(() -> adCallbacks.adAvailable(networkName));
        }
    }

    private void playAd(String network, String type) {
        if (adCallbacks == null) {
            return;
        }
        try {
            final String json = new JSONObject().put("network", network).put("type", type).put("reason", "close").toString();
            post(() -> {
                adCallbacks.adStart();
                adCallbacks.adFinished(json);
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void playVideo() {
        playAd(lastAdNetwork, "rewardVideo");
    }

    public void requestMoreApps() {
        if (adCallbacks != null) {
            post(() -> adCallbacks.adAvailable("MoreApps"));
        }
    }

    public void playMoreApps() {
        playAd("MoreApps", "moreApps");
    }

    // --------------------------------------------------
    // Daily bonus and splash screen
    // --------------------------------------------------

    /** The config's URL for the screen, or null when the config holds none. */
    private String screenUrl(String name) {
        JSONObject screen = gameConfig == null ? null : gameConfig.optJSONObject(name);
        return screen == null ? null : screen.optString("url", null);
    }

    public void requestDailyBonus() {
        String url = screenUrl("dailyBonus");
        if (dailyBonusCallbacks == null) {
            return;
        }
        if (url == null) {
            post(dailyBonusCallbacks::dailyBonusNotAvailable);
        } else {
            StandInData.openWebScreen(context, "dailyBonus", url);
            post(dailyBonusCallbacks::dailyBonusOpen);
        }
    }

    public void requestSplashScreen() {
        String url = screenUrl("splashScreen");
        if (splashScreenCallbacks == null) {
            return;
        }
        if (url == null) {
            post(splashScreenCallbacks::splashScreenNotAvailable);
        } else {
            StandInData.openWebScreen(context, "splashScreen", url);
            post(splashScreenCallbacks::splashScreenOpen);
        }
    }

    // --------------------------------------------------
    // Images
    // --------------------------------------------------

    /** The cached copy's path, or null when the image was not requested yet. */
    public String getImagePath(String url) {
        return StandInData.cachedImagePath(context, IMAGES, url);
    }

    /** Reads the URL into the cache and answers with the local path, or the failure. */
    public void requestImage(String url, int id, String imageType, ImageLoadCallbacks callbacks) {
        final ImageLoadCallbacks target = callbacks != null ? callbacks : imageLoadCallbacks;
        final ImageContext imageContext = new ImageContext(id, imageType, url);
        final String localPath = StandInData.cacheImage(context, IMAGES, url);
        if (target != null) {
            post(() -> {
                if (localPath != null) {
                    target.imageLoadSuccess(localPath, imageContext);
                } else {
                    target.imageLoadFailed(imageContext, ErrorCodes.ImageLoadFailed);
                }
            });
        }
    }

    public void clearDiskCache() {
        StandInData.clearImageCache(context, IMAGES);
    }

    /** Requests the image of each item and bundle that has one, then reports completion. */
    public void preloadItemAndBundleImages() {
        for (Object[] image : StandInData.itemAndBundleImages(gameData)) {
            String list = (String) image[0];
            if (getImagePath((String) image[2]) == null) {
                requestImage((String) image[2], (Integer) image[1], list.substring(0, list.length() - 1), null);
            }
        }
        if (imageLoadCallbacks != null) {
            post(imageLoadCallbacks::imagePreLoadingCompleted);
        }
    }
}
