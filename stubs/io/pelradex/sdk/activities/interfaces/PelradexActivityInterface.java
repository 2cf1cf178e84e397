// Stand-in for the Pelradex SDK's activity interface: exactly the methods that the AIR bridge's
// PelradexExtensionContext overrides from it.
package io.pelradex.sdk.activities.interfaces;

public interface PelradexActivityInterface {
    void addCurrencyToWallet(int currencyId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId);

    void addExternalId(String type, String id);

    void addItemToInventory(int itemId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId);

    void addUniqueItemToInventory(String uniquePlayerItemJSON, String reportingName, String displayName, String displayDescription, String imageUrl, String callbackId);

    void buyBundle(int bundleId, String name, String reportingName, String displayName, String imageUrl, String perksJSON, String callbackId);

    void checkAgeGate(boolean isOpen, int age);

    void checkPrivacyPolicy();

    void claimContainersReward(String containerIds, String reason, String reasonDetails, String location, String callbackId);

    void claimMissionsReward(String missionIds, String reason, String reasonDetails, String location, String callbackId);

    void claimTierReward(int tieredEventId, int tierId);

    void claimToken(String tokenName, String callbackId);

    void clearDiskCache();

    void clearLog();

    void collectDailyBonus();

    void confirmUserIdChange();

    String createUniqueItem(int itemId, String callbackId);

    void disableNotification();

    void enableNotifications();

    String getAllPackages();

    String getAllPromotions();

    String getAllTieredEvents();

    String getAssetBundles();

    String getBooleanFirebaseRemoteConfig(String key, String namespace);

    String getBundlePromotion(int bundleId);

    String getConfigAll(boolean showHiddenObjects);

    String getConfigValue(String key);

    String getContainersConfiguration();

    String getDailyBonusConfig();

    String getDeviceId();

    String getDoubleFirebaseRemoteConfig(String key, String namespace);

    String getFeatureVersionId(String serviceName);

    String getFirebaseInstanceId();

    String getPelradexGameData();

    String getPelradexUserId();

    String getImagePath(String imageUrl);

    String getInventory();

    String getLocalization(String key, String defaultValue);

    String getLocalizationArgs(String key, String defaultValue, String argsJSON);

    String getLocalizationMap(String key, String defaultValue, String argsMap);

    String getLog();

    String getLongFirebaseRemoteConfig(String key, String namespace);

    String getMissionsConfiguration();

    void getOtherUsersGameState(String userId, String callbackId);

    String getPackage(String id);

    String getPackagePromotion(String packageId);

    String getPrivValue();

    String getPrivateGameState();

    String getPublicGameState();

    String getStringFirebaseRemoteConfig(String key, String namespace);

    String getTieredEventProgress(int tieredEventId);

    String getUserAllContainerProgress();

    String getUserAllMissionProgress();

    String getUserId();

    String getUserProvider();

    String getWallet();

    void init(boolean checkPrivacyPolicy, boolean coppaEnabled);

    void init(boolean checkPrivacyPolicy, boolean coppaEnabled, String confirmationMessages);

    String isLoggedIn();

    void mergeUserData(String userId, String userProvider);

    void openGacha(int gachaId, String name, String reportingName, String displayName, String perksJSON, String callbackId);

    void playMoreApps();

    void preloadItemAndBundleImages();

    void processUserDataTransactions(String transactionsJson, String startMessage, String successMessage, String failureMessage, String timeoutMessage, String callbackId);

    void recordCustomException(String title, String message, String stackTrace);

    void recordFPSValue(double fpsValue);

    void registerDevice(String deviceId);

    void removeExternalId(String type);

    void removeUniqueItemFromInventory(String uniquePlayerItemJSON, String reportingName, String displayName, String displayDescription, String imageUrl, String callbackId);

    void requestAssetBundles();

    void requestDailyBonus();

    void requestDangerousPermission(String permission, String title, String message);

    void requestFirebaseRemoteConfig(long cacheExpirationMin);

    void requestGameConfig();

    void requestImage(String imageUrl, int imageType, String callbackId);

    void requestLocalization(String localeName, boolean forceRequest);

    void requestMoreApps();

    void requestPromotions();

    void requestServerTime();

    void requestSplashScreen(String screenName);

    void requestTieredEvents();

    void requestUserData();

    void resetData();

    void resetInventory();

    void resetMissionData();

    void resetPlayerData();

    void resetWallet();

    void savePrivValue(int value);

    void setApplicationPackageName(String packageName);

    void setCurrencyLimit(int currencyId, int limit);

    void setFirebaseRemoteConfigDefaults(String defaultKeyValueArray);

    void setItemLimit(int itemId, int limit);

    void setPluginInformation(String platform, String version);

    void setPrivateGameState(String privateState);

    void setPublicGameState(String publicState);

    void setUserId(String userId, String provider);

    void showAppRatePopup(String title, String message, String rateTitle, String cancelTitle, int minStars, int numPlays);

    void showAppSettings();

    void showDailyBonus();

    void showMergeConflictDialog(String title, String message, String option1, String option2, String option3);

    void showMergeFailedDialog(String title, String message, String option1, String option2, String option3);

    void showNativeDialog(String title, String message, String positiveButton);

    void showPrivacyPolicySettings();

    void showPromotionScreen(int promotionId);

    void showSplashScreen();

    void showSyncErrorDialog(String title, String message, String option1);

    void showTieredEventProgress(int tieredEventId);

    void showUnauthorizedDialog(String callbackId, String title, String message, String option1);

    void showZendeskWebViewHelpCenter(String viewName, String url);

    void subtractCurrencyFromWallet(int currencyId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId);

    void subtractItemFromInventory(int itemId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId);

    void trackEvent(String pelradexEventName, String serializedParams);

    void updateContainerAndMissionProgress(String containerId, String missionId, String reason, String reasonDetails, String location, String callbackId);

    void updateContainerProgress(String containerId, String reason, String reasonDetails, String location, String callbackId);

    void updateMissionProgress(String missionId, String reason, String reasonDetails, String location, String callbackId);

    void updatePlayerData();

    void updateUniqueItemFromInventory(String uniqueItemJSON, String reportingName, String displayName, String description, String imageUrl, String callbackId);

    void userLogin(String username, String password, String provider, String callbackId);

    void userLogout(boolean clearData);

    void userPlayAsGuest();

    void validateSubscription(String productId, String receiptData, String paymentProcessor);
}
