/*
 * Gives ActionScript code running in an Adobe AIR app a table of named native functions, and
 * forwards each call to the Pelradex SDK reached through PelradexSDKManager.GetPelradexSdk(). A
 * call from ActionScript finds its entry in the map built by getFunctions and enters
 * SPFREFunction.call. callInternal then unpacks the FREObject arguments by position and calls the
 * matching bridge method on the outer instance, which in turn calls the SDK. Synchronous results
 * come back as strings wrapped in FREObject. Asynchronous operations instead carry a
 * caller-supplied callbackId string into the SDK. The instance listens to activity state changes
 * from the moment it is constructed until dispose; init records the privacy and COPPA flags that
 * OnActivate and onDestroy later read, then replays create, start and resume on the SDK.
 */
package io.pelradex.sdk.extensions.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.pelradex.sdk.PelradexEnvironment;
import io.pelradex.sdk.activities.interfaces.PelradexActivityInterface;
import io.pelradex.sdk.models.gamedata.gacha.GachaContent;
import io.pelradex.sdk.models.gamedata.perk.PerkItem;
import io.pelradex.sdk.models.userdata.inventory.UniquePlayerItem;
import io.pelradex.sdk.userdata.UserDataCallbacks;
import io.pelradex.sdk.userdata.UserDataTransaction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the AIR native extension to the Pelradex SDK: it maps the ActionScript function names to
 * Java calls and forwards activity lifecycle events from AIR to the SDK.
 */
public class PelradexExtensionContext extends FREContext implements PelradexActivityInterface, ActivityResultCallback, StateChangeCallback {

    /**
     * Shared log tag for every message in this class, including those written inside
     * SPFREFunction. The field is public, static and not final, so reassigning it changes the tag
     * for every instance at once.
     */
    public static String TAG = "[PelradexEx]";
    /**
     * Built in the constructor with this instance as its argument, so it exists before any bridge
     * method runs. Almost every bridge method goes through GetPelradexSdk() on it. trackEvent and
     * trackSpecialEvent call the manager itself instead.
     */
    public PelradexSDKManager pelradexSDKManager;
    /**
     * The AIR activity wrapper this instance registered its two listeners with. dispose sets it to
     * null after unregistering, which makes any later dispose call do nothing.
     */
    private AndroidActivityWrapper aaw;
    /**
     * Written only by init and read by OnActivate and onDestroy. Until init runs, both flags are
     * false, so activate and destroy events never re-run the privacy policy check.
     */
    boolean checkPrivacyPolicy = false;
    boolean coppaEnabled = false;

    /**
     * The manager is assigned before the listeners are registered. A state change delivered right
     * after registration reaches onActivityStateChanged, which calls GetPelradexSdk() on this
     * field, so the field must already hold the manager by then.
     */
    public PelradexExtensionContext() {
        pelradexSDKManager = new PelradexSDKManager(this);
        // add activity listeners
        aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Registers this instance both for activity results and for state changes. dispose removes
        // the same two registrations, so any new registration added here needs a matching removal
        // there.
        aaw.addActivityResultListener(this);
        aaw.addActivityStateChangeListner(this);
    }

    /**
     * Reached from ActionScript through the ffiAttachBridge entry. Unlike the other bridge methods
     * it calls the manager directly rather than the SDK object.
     */
    public void AttachBridge() {
        Log.d(TAG, "AttachBridge");
        pelradexSDKManager.AttachBridge();
    }

    /**
     * Called for ffiOnActivate. It runs the same SDK resume as OnResume and then may re-run the
     * privacy policy check as a non-explicit request.
     */
    void OnActivate() {
        Log.d(TAG, "OnActivate");
        OnResume();
        Log.d(TAG, "CheckPrivacyPolicy onActivate");
        // Passes false, whereas the ActionScript-requested checkPrivacyPolicy passes true. The
        // check only happens when init asked for privacy checking and COPPA mode is off; for
        // example, init(true, true) never reaches this call.
        if (checkPrivacyPolicy && !coppaEnabled) {
            pelradexSDKManager.GetPelradexSdk().checkPrivacyPolicy(false);
        }
    }

    /**
     * Called for ffiOnBack. It relays a back press to the SDK; nothing here decides whether the
     * press was consumed.
     */
    void OnBack() {
        Log.d(TAG, "OnBack");
        pelradexSDKManager.GetPelradexSdk().onBackPressed();
    }

    /**
     * Reached only from init, as the first of the create, start and resume steps. It chooses the
     * SDK environment before the SDK's own onCreate runs.
     */
    void OnCreate() {
        Log.d(TAG, "OnCreate");
        // Reads the stored "unitySdkEnvironment" value and falls back to the production name when
        // none is stored. Only an exact match with the production name selects PRODUCTION. Any
        // other stored text, whatever it is, selects STAGING, so a missing key means production
        // and a misspelled value means staging.
        if (pelradexSDKManager.GetPelradexSdk().getStorageUtil().getString("unitySdkEnvironment", PelradexEnvironment.PRODUCTION.getName()).equals(PelradexEnvironment.PRODUCTION.getName())) {
            pelradexSDKManager.GetPelradexSdk().setEnvironment(PelradexEnvironment.PRODUCTION);
        } else {
            pelradexSDKManager.GetPelradexSdk().setEnvironment(PelradexEnvironment.STAGING);
        }
        // Runs after setEnvironment so the SDK's creation step sees the environment chosen just
        // above.
        pelradexSDKManager.GetPelradexSdk().onCreate();
        try {
            // Class.forName loads and initializes the named class on the calling thread. Every
            // Throwable is swallowed, so a failure here never stops creation.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
    }

    /**
     * Called for ffiOnDeactivate. It clears the SDK's privacy-policy-showing flag first and then
     * pauses the SDK.
     */
    void OnDeactivate() {
        Log.d(TAG, "OnDeactivate");
        // Cleared before pausing, so the flag reads false by the time any activation after this
        // one re-runs the privacy check in OnActivate.
        pelradexSDKManager.GetPelradexSdk().isShowingPrivacyPolicy = false;
        OnPause();
    }

    void OnNewIntent(Intent intent) {
        Log.d(TAG, "OnNewIntent");
    }

    /**
     * Reached only through OnDeactivate; nothing else in this class pauses the SDK.
     */
    void OnPause() {
        Log.d(TAG, "OnPause");
        pelradexSDKManager.GetPelradexSdk().onPause();
    }

    void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "Called PelradexExtensionContext.onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)");
    }

    /**
     * Called from OnActivate and, as the last lifecycle step, from init, so each activation and
     * each init resumes the SDK once.
     */
    void OnResume() {
        Log.d(TAG, "OnResume");
        pelradexSDKManager.GetPelradexSdk().onResume();
    }

    /**
     * Called only from init, between OnCreate and OnResume.
     */
    void OnStart() {
        Log.d(TAG, "OnStart");
        pelradexSDKManager.GetPelradexSdk().onStart();
    }

    void OnStop() {
        Log.d(TAG, "OnStop");
    }

    /**
     * The SDK reports the outcome later through a UserDataCallbacks object that carries the
     * caller's callbackId. The ffiAddCurrencyToWallet entry always passes null as that id.
     */
    @Override
    public void addCurrencyToWallet(int currencyId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId) {
        Log.d(TAG, "addCurrencyToWallet");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // The SDK call receives displayName before reportingName, the reverse of this method's own
        // parameter order, and a fixed false flag. Keep this mapping if either signature changes,
        // or the two names end up swapped.
        pelradexSDKManager.GetPelradexSdk().addCurrencyToWallet(currencyId, amount, name, displayName, reportingName, imageUrl, false, callback);
    }

    @Override
    public void addExternalId(String type, String id) {
        Log.d(TAG, "addExternalId");
        pelradexSDKManager.GetPelradexSdk().addExternalId(type, id);
    }

    /**
     * Same shape as addCurrencyToWallet, but it targets an inventory item id instead of a currency
     * id.
     */
    @Override
    public void addItemToInventory(int itemId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId) {
        Log.d(TAG, "addItemToInventory");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // As with the wallet call, displayName and reportingName reach the SDK in swapped
        // positions, followed by a fixed false flag.
        pelradexSDKManager.GetPelradexSdk().addItemToInventory(itemId, amount, name, displayName, reportingName, imageUrl, false, callback);
    }

    /**
     * The item arrives as JSON text and is turned into a UniquePlayerItem using the SDK's own Gson
     * instance before being handed over.
     */
    @Override
    public void addUniqueItemToInventory(String uniquePlayerItemJSON, String reportingName, String displayName, String displayDescription, String imageUrl, String callbackId) {
        Log.d(TAG, "addUniqueItemToInventory");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of this
        // method. When called through the function map, SPFREFunction.call catches it, logs it and
        // returns null to ActionScript. A null JSON string gives a null item.
        UniquePlayerItem item = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(uniquePlayerItemJSON, UniquePlayerItem.class);
        pelradexSDKManager.GetPelradexSdk().addUniqueItemToInventory(item, reportingName, displayName, displayDescription, imageUrl, false, callback);
    }

    /**
     * Perks arrive as a JSON array string and are parsed before the purchase is handed to the SDK
     * together with the callback.
     */
    @Override
    public void buyBundle(int bundleId, String name, String reportingName, String displayName, String imageUrl, String perksJSON, String callbackId) {
        Log.d(TAG, "buyBundle");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<PerkItem> at runtime,
        // so Gson builds PerkItem elements instead of untyped maps.
        Type perkListType = new TypeToken<ArrayList<PerkItem>>() {
        }.getType();
        // When no perks JSON is supplied, the SDK receives null instead of an empty list.
        ArrayList<PerkItem> perks = perksJSON != null ? pelradexSDKManager.GetPelradexSdk().getGson().fromJson(perksJSON, perkListType) : null;
        // Here too displayName precedes reportingName in the SDK call. Unlike the wallet and
        // inventory calls, no false flag is passed.
        pelradexSDKManager.GetPelradexSdk().buyBundle(bundleId, name, displayName, reportingName, imageUrl, perks, callback);
    }

    /**
     * Always passes true as the third SDK argument; the age and open state come straight from the
     * caller.
     */
    @Override
    public void checkAgeGate(boolean isOpen, int age) {
        Log.d(TAG, "checkAgeGate");
        pelradexSDKManager.GetPelradexSdk().checkAgeGate(isOpen, age, true);
    }

    /**
     * Passes true, unlike the lifecycle-driven checks in OnActivate and onDestroy, which pass
     * false.
     */
    @Override
    public void checkPrivacyPolicy() {
        Log.d(TAG, "checkPrivacyPolicy");
        pelradexSDKManager.GetPelradexSdk().checkPrivacyPolicy(true);
    }

    @Override
    public void claimContainersReward(String containerIds, String reason, String reasonDetails, String location, String callbackId) {
        Log.d(TAG, "claimContainersReward");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void claimMissionsReward(String missionIds, String reason, String reasonDetails, String location, String callbackId) {
        Log.d(TAG, "claimMissionsReward");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void claimTierReward(int tieredEventId, int tierId) {
        Log.d(TAG, "claimTierReward");
    }

    /**
     * The callbackId goes to the SDK as a plain string here, rather than being wrapped in a
     * UserDataCallbacks object as the wallet and inventory methods do.
     */
    @Override
    public void claimToken(String tokenName, String callbackId) {
        Log.d(TAG, "claimToken");
        pelradexSDKManager.GetPelradexSdk().claimToken(tokenName, callbackId);
    }

    @Override
    public void clearDiskCache() {
        Log.d(TAG, "clearDiskCache");
        pelradexSDKManager.GetPelradexSdk().clearDiskCache();
    }

    @Override
    public void clearLog() {
        Log.d(TAG, "clearLog");
        pelradexSDKManager.GetPelradexSdk().clearLog();
    }

    @Override
    public void collectDailyBonus() {
        Log.d(TAG, "collectDailyBonus");
        pelradexSDKManager.GetPelradexSdk().collectDailyBonus();
    }

    @Override
    public void confirmUserIdChange() {
        Log.d(TAG, "confirmUserIdChange");
        pelradexSDKManager.GetPelradexSdk().confirmUserIdChange();
    }

    /**
     * Asks the SDK to create the item and then copies its fields by hand into a JSON object, which
     * ActionScript receives as a string.
     */
    @Override
    public String createUniqueItem(int itemId, String callbackId) {
        Log.d(TAG, "createUniqueItem");
        UniquePlayerItem uniqueItem = pelradexSDKManager.GetPelradexSdk().createUniqueItem(itemId, callbackId);
        // If the SDK returns null, no fields are added and the result is the text of an empty
        // object, {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (uniqueItem != null) {
                // With org.json, putting a null value removes the key. Any null string field, such
                // as a missing name, is therefore left out of the output instead of appearing as
                // null.
                jsonObject.put("uniqueId", uniqueItem.getUniqueId());
                jsonObject.put("amount", uniqueItem.getAmount());
                jsonObject.put("delta", uniqueItem.getDelta());
                jsonObject.put("status", uniqueItem.getStatus());

                // The map-like value is converted back into a JSONObject from its toString text so
                // it nests as an object rather than as a quoted string. Without properties, an
                // empty object is written; text that does not parse throws JSONException.
                JSONObject uniquePropertiesObj = uniqueItem.getUniqueProperties() != null ? new JSONObject(uniqueItem.getUniqueProperties().toString()) : new JSONObject();
                jsonObject.put("uniqueProperties", uniquePropertiesObj);

                jsonObject.put("id", uniqueItem.getId());
                jsonObject.put("name", uniqueItem.getName());
                jsonObject.put("initialValue", uniqueItem.getInitialValue());
                jsonObject.put("type", uniqueItem.getType());
                jsonObject.put("reportingName", uniqueItem.getReportingName());
                jsonObject.put("displayName", uniqueItem.getDisplayName());
                jsonObject.put("displayDescription", uniqueItem.getDisplayDescription());
                jsonObject.put("imageUrl", uniqueItem.getImageUrl());
                jsonObject.put("isGacha", uniqueItem.isGacha());
                jsonObject.put("limit", uniqueItem.getLimit());

                // Same round trip as uniqueProperties: an absent value becomes an empty object and
                // unparseable text ends in the catch below.
                JSONObject propertiesObj = uniqueItem.getProperties() != null ? new JSONObject(uniqueItem.getProperties().toString()) : new JSONObject();
                jsonObject.put("properties", propertiesObj);

                jsonObject.put("isUnique", uniqueItem.isUnique());

                // The content key is always written, as an empty array when the item has no
                // content. Each gacha entry becomes an object with id, type, amount and weight.
                JSONArray contentArr = new JSONArray();
                if (uniqueItem.getContent() != null) {
                    for (GachaContent gachaContent : uniqueItem.getContent()) {
                        JSONObject gachaContentObj = new JSONObject();
                        gachaContentObj.put("id", gachaContent.getId());
                        gachaContentObj.put("type", gachaContent.getType());
                        gachaContentObj.put("amount", gachaContent.getAmount());
                        gachaContentObj.put("weight", gachaContent.getWeight());
                        contentArr.put(gachaContentObj);
                    }
                }
                jsonObject.put("content", contentArr);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            Log.d(TAG, "ERROR. Could not call method CeateUniqueItem. Return value could not be parsed.");
            return null;
        }
    }

    @Override
    public void disableNotification() {
        Log.d(TAG, "disableNotification");
        pelradexSDKManager.GetPelradexSdk().disableNotifications();
    }

    /**
     * Removes both listeners registered in the constructor and drops the wrapper. After that the
     * instance no longer hears about activity destruction.
     */
    @Override
    public void dispose() {
        if (this.aaw != null) {
            this.aaw.removeActivityResultListener(this);
            this.aaw.removeActivityStateChangeListner(this);
            this.aaw = null;
        }
    }

    /**
     * Writes caller-supplied text under the shared tag; nothing in this class routes ActionScript
     * logging through it, since ffiLogNative logs directly.
     */
    public void doLog(String str) {
        Log.d(TAG, str);
    }

    @Override
    public void enableNotifications() {
        Log.d(TAG, "enableNotifications");
        pelradexSDKManager.GetPelradexSdk().enableNotifications();
    }

    /**
     * Returns the SDK's string unchanged; the ffiGetAllPackages entry wraps it in an FREObject
     * only when it is not null.
     */
    @Override
    public String getAllPackages() {
        Log.d(TAG, "getAllPackages");
        return pelradexSDKManager.GetPelradexSdk().getAllPackages();
    }

    @Override
    public String getAllPromotions() {
        Log.d(TAG, "getAllPromotions");
        return pelradexSDKManager.GetPelradexSdk().getAllPromotions();
    }

    @Override
    public String getAllTieredEvents() {
        Log.d(TAG, "getAllTieredEvents");
        return null;
    }

    @Override
    public String getAssetBundles() {
        Log.d(TAG, "getAssetBundles");
        throw new RuntimeException("Not implemented.");
    }

    /**
     * The SDK value is turned into text with String.valueOf, so ActionScript receives "true" or
     * "false" and must convert it back itself.
     */
    @Override
    public String getBooleanFirebaseRemoteConfig(String key, String namespace) {
        Log.d(TAG, "getBooleanFirebaseRemoteConfig");
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().getBooleanFirebaseRemoteConfig(key, namespace));
    }

    @Override
    public String getBundlePromotion(int bundleId) {
        Log.d(TAG, "getBundlePromotion");
        // A bundle id of 0 reaches this method when ffiGetBundlePromotion gets a null argument.
        return pelradexSDKManager.GetPelradexSdk().getBundlePromotion(bundleId);
    }

    @Override
    public String getConfigAll(boolean showHiddenObjects) {
        Log.d(TAG, "getConfigAll");
        return pelradexSDKManager.GetPelradexSdk().getConfigAll(showHiddenObjects);
    }

    @Override
    public String getConfigValue(String key) {
        Log.d(TAG, "getConfigValue");
        return pelradexSDKManager.GetPelradexSdk().getConfigValue(key);
    }

    @Override
    public String getContainersConfiguration() {
        Log.d(TAG, "getContainersConfiguration");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public String getDailyBonusConfig() {
        Log.d(TAG, "getDailyBonusConfig");
        return pelradexSDKManager.GetPelradexSdk().getDailyBonusConfig();
    }

    @Override
    public String getDeviceId() {
        Log.d(TAG, "getDeviceId");
        return pelradexSDKManager.GetPelradexSdk().getDeviceId();
    }

    @Override
    public String getDoubleFirebaseRemoteConfig(String key, String namespace) {
        Log.d(TAG, "getDoubleFirebaseRemoteConfig");
        // Like the boolean variant, the value travels as text; a double such as 1.5 arrives in
        // ActionScript as "1.5".
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().getDoubleFirebaseRemoteConfig(key, namespace));
    }

    @Override
    public String getFeatureVersionId(String serviceName) {
        Log.d(TAG, "getFeatureVersionId");
        // The SDK result is turned into text with String.valueOf and reaches ActionScript as a
        // string.
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().getFeatureVersionId(serviceName));
    }

    @Override
    public String getFirebaseInstanceId() {
        Log.d(TAG, "getFirebaseInstanceId");
        return pelradexSDKManager.GetPelradexSdk().getFirebaseInstanceId();
    }

    /**
     * Builds the lookup table from ActionScript function names to handlers. Each handler is an
     * SPFREFunction, so every call shares the same exception logging, and each one converts its
     * FREObject arguments by position before calling the bridge method of the same purpose.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map is built on every call, so the handlers are not cached between calls.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        // Base
        functionMap.put("ffiOnActivate", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // this.context is the outer PelradexExtensionContext captured by SPFREFunction,
                // not the FREContext parameter of the same name, which these handlers ignore.
                this.context.OnActivate();
                return null;
            }
        });
        functionMap.put("ffiOnDeactivate", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.OnDeactivate();
                return null;
            }
        });
        functionMap.put("ffiOnBack", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.OnBack();
                return null;
            }
        });
        functionMap.put("ffiRequestAllDangerousPermissions", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.requestAllDangerousPermissions();
                return null;
            }
        });
        functionMap.put("ffiGetFeatureVersionId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException,
                    IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // This guard recurs in most handlers: a null FREObject becomes a null Java string
                // instead of causing a call on null. Reading past the end of args still throws,
                // and SPFREFunction.call turns that into a logged null result.
                String serviceName = (args[0] != null ? args[0].getAsString() : null);

                String result = this.context.getFeatureVersionId(serviceName);
                // A null result is returned as a Java null rather than wrapped. The same pattern
                // applies to every string-returning entry below except ffiGetDailyBonusConfig.
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiRequestDangerousPermission", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException,
                    IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // Expects three positional arguments: permission name, dialog title and dialog
                // message.
                String permission = (args[0] != null ? args[0].getAsString() : null);
                String title = (args[1] != null ? args[1].getAsString() : null);
                String message = (args[2] != null ? args[2].getAsString() : null);
                this.context.requestDangerousPermission(permission, title, message);
                return null;
            }
        });
        functionMap.put("ffiRegisterDevice", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException,
                    IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // The single argument is the device id forwarded to registerDevice.
                String deviceId = (args[0] != null ? args[0].getAsString() : null);
                this.context.registerDevice(deviceId);
                return null;
            }
        });
        functionMap.put("ffiRequestGameConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException,
                    IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                this.context.requestGameConfig();
                return null;
            }
        });
        functionMap.put("ffiConfirmUserIdChange", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException,
                    IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                this.context.confirmUserIdChange();
                return null;
            }
        });

        // Forwards a named event and its serialized parameters through the manager's trackEvent
        // rather than through the SDK object.
        functionMap.put("ffiTrackEvent", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                Log.d(TAG, "internal trackgamedockevent." );
                // The four FRE exception types are caught here and only printed, so they never
                // reach the log line in SPFREFunction.call. Other runtime exceptions from
                // trackEvent still propagate to that wrapper.
                try {
                    String pelradexEvent = (args[0] != null ? args[0].getAsString() : null);
                    String serializedParams = (args[1] != null ? args[1].getAsString() : null);
                    this.context.trackEvent(pelradexEvent, serializedParams);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (FRETypeMismatchException e) {
                    e.printStackTrace();
                } catch (FREInvalidObjectException e) {
                    e.printStackTrace();
                } catch (FREWrongThreadException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        functionMap.put("ffiRequestMoreApps", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.requestMoreApps();
                return null;
            }
        });
        functionMap.put("ffiPlayMoreApps", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.playMoreApps();
                return null;
            }
        });
        functionMap.put("ffiLogNative", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Only logs the text; nothing is passed to the SDK, and a null argument is logged
                // as the word null.
                Log.d(TAG, "LogNative: " + (args[0] != null ? args[0].getAsString() : null));
                return null;
            }
        });
        functionMap.put("ffiSetPluginInformation", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // First argument is the platform name and second the version; both go to the SDK
                // unchanged.
                String platform = (args[0] != null ? args[0].getAsString() : null);
                String version = (args[1] != null ? args[1].getAsString() : null);
                this.context.setPluginInformation(platform, version);

                return null;
            }
        });

        functionMap.put("ffiGetConfigAll", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Unlike the guarded string reads, this reads args[0] directly. A null argument
                // throws NullPointerException here, which SPFREFunction.call logs before returning
                // null.
                boolean showHiddenObjects = args[0].getAsBool();
                String result = this.context.getConfigAll(showHiddenObjects);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiValidateSubscription", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Receives the product id, the receipt data and the payment processor, in that
                // order.
                String product_id = (args[0] != null ? args[0].getAsString() : null);
                String receipt_data = (args[1] != null ? args[1].getAsString() : null);
                String payment_processor = (args[2] != null ? args[2].getAsString() : null);
                this.context.validateSubscription(product_id, receipt_data, payment_processor);
                return null;
            }
        });
        functionMap.put("ffiGetConfigValue", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // A null key becomes a null Java string and is passed through to getConfigValue.
                String key = (args[0] != null ? args[0].getAsString() : null);
                String result = this.context.getConfigValue(key);
                return result != null ? FREObject.newObject(result) : null;
            }
        });

        // Packages
        functionMap.put("ffiGetAllPackages", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String result = this.context.getAllPackages();
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetPackage", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The package id is read as a string and looked up by getPackage.
                String id = (args[0] != null ? args[0].getAsString() : null);
                String result = this.context.getPackage(id);
                return result != null ? FREObject.newObject(result) : null;
            }
        });

        // Promotions
        functionMap.put("ffiRequestPromotions", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Only starts the request and returns null immediately; results are not returned
                // from this call.
                this.context.requestPromotions();
                return null;
            }
        });
        functionMap.put("ffiGetAllPromotions", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String promotions = this.context.getAllPromotions();
                return promotions != null ? FREObject.newObject(promotions) : null;
            }
        });
        functionMap.put("ffiGetBundlePromotion", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // A null argument becomes bundle id 0 rather than an error, so the lookup still
                // runs with id 0.
                int bundleId = args[0] != null ? args[0].getAsInt() : 0;
                String result = this.context.getBundlePromotion(bundleId);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetPackagePromotion", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The package id is read as a string, unlike the integer bundle id of the entry
                // above.
                String packageId = args[0] != null ? args[0].getAsString() : null;
                String result = this.context.getPackagePromotion(packageId);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiShowPromotionScreen", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The promotion id is read without a null guard, so a missing argument fails
                // inside the wrapper and returns null.
                this.context.showPromotionScreen(args[0].getAsInt());
                return null;
            }
        });

        // User account

        functionMap.put("ffiGetPelradexUserId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Returns the id the SDK keeps for its own user, read through getPelradexUID,
                // distinct from the game-supplied id that ffiGetUserId returns.
                String pelradexUserId = this.context.getPelradexUserId();
                return pelradexUserId != null ? FREObject.newObject(pelradexUserId) : null;
            }
        });
        functionMap.put("ffiSetUserId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The user id comes first and the provider second, matching setUserId.
                String userId = (args[0] != null ? args[0].getAsString() : null);
                String provider = (args[1] != null ? args[1].getAsString() : null);
                this.context.setUserId(userId, provider);
                return null;
            }
        });
        functionMap.put("ffiGetUserId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String userId = this.context.getUserId();
                return userId != null ? FREObject.newObject(userId) : null;
            }
        });
        functionMap.put("ffiGetUserProvider", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String userProvider = this.context.getUserProvider();
                return userProvider != null ? FREObject.newObject(userProvider) : null;
            }
        });
        functionMap.put("ffiSetPrivateGameState", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {

                // The state is passed as a single string; its format is whatever the game chooses.
                String privateState = (args[0] != null ? args[0].getAsString() : null);
                this.context.setPrivateGameState(privateState);
                return null;
            }
        });
        functionMap.put("ffiGetPrivateGameState", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String privateState = this.context.getPrivateGameState();
                return privateState != null ? FREObject.newObject(privateState) : null;
            }
        });
        functionMap.put("ffiSetPublicGameState", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Same single-string handling as the private state entry.
                String publicState = (args[0] != null ? args[0].getAsString() : null);
                this.context.setPublicGameState(publicState);
                return null;
            }
        });
        functionMap.put("ffiGetPublicGameState", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String publicState = this.context.getPublicGameState();
                return publicState != null ? FREObject.newObject(publicState) : null;
            }
        });
        functionMap.put("ffiGetOtherUsersGameState", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The result for another user's state is asynchronous; the callbackId ties the
                // later SDK answer to this request.
                String userId = args[0] != null ? args[0].getAsString() : null;
                String callbackId = args[1] != null ? args[1].getAsString() : null;
                this.context.getOtherUsersGameState(userId, callbackId);
                return null;
            }
        });

        // Pelradex service

        functionMap.put("ffiGetPelradexGameData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The game data is handed back as a string, or as null when the SDK has none.
                String serverGameData = this.context.getPelradexGameData();
                return serverGameData != null ? FREObject.newObject(serverGameData) : null;
            }
        });

        functionMap.put("ffiGetWallet", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Wallet and inventory are both returned as strings straight from the SDK.
                String wallet = this.context.getWallet();
                return wallet != null ? FREObject.newObject(wallet) : null;
            }
        });
        functionMap.put("ffiGetInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String inventory = this.context.getInventory();
                return inventory != null ? FREObject.newObject(inventory) : null;
            }
        });

        functionMap.put("ffiProcessUserDataTransactions", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Six positional arguments: the transactions JSON, then the start, success,
                // failure and timeout messages, then the callback id.
                String transactionsJson = (args[0] != null ? args[0].getAsString() : null);
                String startMessage = (args[1] != null ? args[1].getAsString() : null);
                String successMessage = (args[2] != null ? args[2].getAsString() : null);
                String failureMessage = (args[3] != null ? args[3].getAsString() : null);
                String timeoutMessage = (args[4] != null ? args[4].getAsString() : null);
                String callbackId = (args[5] != null ? args[5].getAsString() : null);
                this.context.processUserDataTransactions(transactionsJson, startMessage, successMessage, failureMessage, timeoutMessage, callbackId);
                return null;
            }
        });

        functionMap.put("ffiAddCurrencyToWallet", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Id and amount are read without null guards; the text fields that follow accept
                // null. No callback id is sent from ActionScript, so the bridge method always
                // receives null for it.
                int currencyId = args[0].getAsInt();
                int amount = args[1].getAsInt();
                String name = (args[2] != null ? args[2].getAsString() : null);
                String reportingName = (args[3] != null ? args[3].getAsString() : null);
                String displayName = (args[4] != null ? args[4].getAsString() : null);
                String imageURL = (args[5] != null ? args[5].getAsString() : null);

                this.context.addCurrencyToWallet(currencyId, amount, name, reportingName, displayName, imageURL, null);
                return null;
            }
        });
        functionMap.put("ffiSubtractCurrencyFromWallet", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Mirrors ffiAddCurrencyToWallet argument for argument, but subtracts instead of
                // adding.
                int currencyId = args[0].getAsInt();
                int amount = args[1].getAsInt();
                String name = (args[2] != null ? args[2].getAsString() : null);
                String reportingName = (args[3] != null ? args[3].getAsString() : null);
                String displayName = (args[4] != null ? args[4].getAsString() : null);
                String imageURL = (args[5] != null ? args[5].getAsString() : null);

                this.context.subtractCurrencyFromWallet(currencyId, amount, name, reportingName, displayName, imageURL, null);
                return null;
            }
        });
        functionMap.put("ffiAddItemToInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Same six-argument layout as the wallet entries, applied to an item id instead of
                // a currency id.
                int itemId = args[0].getAsInt();
                int amount = args[1].getAsInt();
                String name = (args[2] != null ? args[2].getAsString() : null);
                String reportingName = (args[3] != null ? args[3].getAsString() : null);
                String displayName = (args[4] != null ? args[4].getAsString() : null);
                String imageURL = (args[5] != null ? args[5].getAsString() : null);

                this.context.addItemToInventory(itemId, amount, name, reportingName, displayName, imageURL, null);
                return null;
            }
        });
        functionMap.put("ffiSubtractItemFromInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Mirrors ffiAddItemToInventory argument for argument, but subtracts instead of
                // adding.
                int itemId = args[0].getAsInt();
                int amount = args[1].getAsInt();
                String name = (args[2] != null ? args[2].getAsString() : null);
                String reportingName = (args[3] != null ? args[3].getAsString() : null);
                String displayName = (args[4] != null ? args[4].getAsString() : null);
                String imageURL = (args[5] != null ? args[5].getAsString() : null);

                this.context.subtractItemFromInventory(itemId, amount, name, reportingName, displayName, imageURL, null);
                return null;
            }
        });
        functionMap.put("ffiBuyBundle", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {

                // Takes one more argument than the wallet entries: the perks JSON sits at position
                // 5, after the image URL.
                int bundleId = args[0].getAsInt();
                String name = (args[1] != null ? args[1].getAsString() : null);
                String reportingName = (args[2] != null ? args[2].getAsString() : null);
                String displayName = (args[3] != null ? args[3].getAsString() : null);
                String imageURL = (args[4] != null ? args[4].getAsString() : null);
                String perksJSON = (args[5] != null ? args[5].getAsString() : null);

                this.context.buyBundle(bundleId, name, reportingName, displayName, imageURL, perksJSON, null);
                return null;
            }
        });
        functionMap.put("ffiOpenGacha", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Has no image argument, so the perks JSON sits at position 4, one earlier than in
                // ffiBuyBundle.
                int gachaId = args[0].getAsInt();
                String name = (args[1] != null ? args[1].getAsString() : null);
                String reportingName = (args[2] != null ? args[2].getAsString() : null);
                String displayName = (args[3] != null ? args[3].getAsString() : null);
                String perksJSON = (args[4] != null ? args[4].getAsString() : null);
                this.context.openGacha(gachaId, name, reportingName, displayName, perksJSON, null);
                return null;
            }
        });

        functionMap.put("ffiUpdatePlayerData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments and returns nothing; the refresh itself is left to the SDK.
                this.context.updatePlayerData();
                return null;
            }
        });

        // Daily bonus

        functionMap.put("ffiRequestDailyBonus", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Each daily bonus entry takes no arguments and calls the bridge method of the
                // same name.
                this.context.requestDailyBonus();
                return null;
            }
        });
        functionMap.put("ffiShowDailyBonus", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.showDailyBonus();
                return null;
            }
        });
        functionMap.put("ffiGetDailyBonusConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The config string is wrapped directly, without the null check the other string
                // getters apply before calling newObject.
                return FREObject.newObject(this.context.getDailyBonusConfig());
            }
        });
        functionMap.put("ffiCollectDailyBonus", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.collectDailyBonus();
                return null;
            }
        });

        // Splash screen
        functionMap.put("ffiRequestSplashScreen", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The screen name selects which splash screen to request; showing it is a separate
                // ffiShowSplashScreen call.
                String screenName = (args[0] != null ? args[0].getAsString() : null);
                this.context.requestSplashScreen(screenName);
                return null;
            }
        });
        functionMap.put("ffiShowSplashScreen", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.showSplashScreen();
                return null;
            }
        });

        // Limits and resets

        functionMap.put("ffiSetCurrencyLimit", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Both the currency id and the limit are read unguarded, in that order.
                this.context.setCurrencyLimit(args[0].getAsInt(), args[1].getAsInt());
                return null;
            }
        });
        functionMap.put("ffiSetItemLimit", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Same argument order as the currency limit: item id first, then the limit.
                this.context.setItemLimit(args[0].getAsInt(), args[1].getAsInt());
                return null;
            }
        });
        functionMap.put("ffiResetData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The three reset entries take no arguments and each calls the bridge method of
                // the same name.
                this.context.resetData();
                return null;
            }
        });
        functionMap.put("ffiResetInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.resetInventory();
                return null;
            }
        });
        functionMap.put("ffiResetWallet", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.resetWallet();
                return null;
            }
        });

        // Assets
        functionMap.put("ffiGetImagePath", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Resolves a remote image URL to a local path, or returns null when the SDK
                // reports none.
                String imageUrl = (args[0] != null ? args[0].getAsString() : null);
                String imagePath = this.context.getImagePath(imageUrl);
                return imagePath != null ? FREObject.newObject(imagePath) : null;
            }
        });
        functionMap.put("ffiRequestImage", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String imageUrl = (args[0] != null ? args[0].getAsString() : null);
                // The image type is an unguarded integer between the URL and the callback id.
                int imageType = args[1].getAsInt();
                String callbackId = (args[2] != null ? args[2].getAsString() : null);
                this.context.requestImage(imageUrl, imageType, callbackId);
                return null;
            }
        });
        functionMap.put("ffiClearDiskCache", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.clearDiskCache();
                return null;
            }
        });
        functionMap.put("ffiPreloadItemAndBundleImages", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments; the preloading work is left to the SDK.
                this.context.preloadItemAndBundleImages();
                return null;
            }
        });

        functionMap.put("ffiInit", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The third argument (confirmation messages) may be missing or null
                if (args.length == 2 || (args.length == 3 && args[2] == null)) {
                    this.context.init(args[0].getAsBool(), args[1].getAsBool());
                } else if (args.length == 3) {
                    this.context.init(args[0].getAsBool(), args[1].getAsBool(), args[2].getAsString());
                }


                return null;
            }
        });
        functionMap.put("ffiAttachBridge", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The bridge attachment is a separate call from ffiInit and is not triggered by
                // it.
                this.context.AttachBridge();
                return null;
            }
        });
        functionMap.put("ffiResetPlayerData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.resetPlayerData();
                return null;
            }
        });
        functionMap.put("ffiShowHelpCenterWebview", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The view name comes first and the URL second; both are forwarded unchanged to
                // the help-center web view.
                String viewName = (args[0] != null ? args[0].getAsString() : null);
                String url = (args[1] != null ? args[1].getAsString() : null);
                this.context.showZendeskWebViewHelpCenter(viewName, url);
                return null;
            }
        });

        functionMap.put("ffiRequestUserData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments; the user data request is left to the SDK.
                this.context.requestUserData();
                return null;
            }
        });

        functionMap.put("ffiMergeUserData", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String userId = (args[0] != null ? args[0].getAsString() : null);
                String userProvider = (args[1] != null ? args[1].getAsString() : null);
                // The user id and provider select the account whose data is merged.
                this.context.mergeUserData(userId, userProvider);
                return null;
            }
        });
        functionMap.put("ffiShowMergeConflictDialog", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The five strings are the title, the message and three option labels, passed in
                // the same order to the SDK dialog.
                String title = (args[0] != null ? args[0].getAsString() : null);
                String message = (args[1] != null ? args[1].getAsString() : null);
                String option1 = (args[2] != null ? args[2].getAsString() : null);
                String option2 = (args[3] != null ? args[3].getAsString() : null);
                String option3 = (args[4] != null ? args[4].getAsString() : null);
                this.context.showMergeConflictDialog(title, message, option1, option2, option3);
                return null;
            }
        });
        functionMap.put("ffiShowSyncErrorDialog", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Same shape as the merge conflict dialog but with a single option label.
                String title = (args[0] != null ? args[0].getAsString() : null);
                String message = (args[1] != null ? args[1].getAsString() : null);
                String option1 = (args[2] != null ? args[2].getAsString() : null);
                this.context.showSyncErrorDialog(title, message, option1);
                return null;
            }
        });
        functionMap.put("ffiShowMergeFailedDialog", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {

                // Argument layout is identical to ffiShowMergeConflictDialog.
                String title = (args[0] != null ? args[0].getAsString() : null);
                String message = (args[1] != null ? args[1].getAsString() : null);
                String option1 = (args[2] != null ? args[2].getAsString() : null);
                String option2 = (args[3] != null ? args[3].getAsString() : null);
                String option3 = (args[4] != null ? args[4].getAsString() : null);
                this.context.showMergeFailedDialog(title, message, option1, option2, option3);
                return null;
            }
        });

        // Tokens
        functionMap.put("ffiClaimToken", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The token name is read first and the callback id second, as claimToken expects.
                String tokenName = (args[0] != null ? args[0].getAsString() : null);
                String callbackId = (args[1] != null ? args[1].getAsString() : null);
                this.context.claimToken(tokenName, callbackId);
                return null;
            }
        });

        // Server time
        functionMap.put("ffiRequestServerTime", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments; the server time request is left to the SDK.
                this.context.requestServerTime();
                return null;
            }
        });

        // Authentication
        functionMap.put("ffiUserLogin", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Four positional strings: username, password, provider and callback id, all
                // forwarded unchanged.
                String username = (args[0] != null ? args[0].getAsString() : null);
                String password = (args[1] != null ? args[1].getAsString() : null);
                String provider = (args[2] != null ? args[2].getAsString() : null);
                String callback = (args[3] != null ? args[3].getAsString() : null);
                this.context.userLogin(username, password, provider, callback);
                return null;
            }
        });
        functionMap.put("ffiUserLogout", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The flag is read without a null guard and decides whether userLogout asks the
                // SDK to clear data.
                boolean clearData = args[0].getAsBool();
                this.context.userLogout(clearData);
                return null;
            }
        });
        functionMap.put("ffiUserPlayAsGuest", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments and switches the player to guest play through the SDK.
                this.context.userPlayAsGuest();
                return null;
            }
        });
        functionMap.put("ffiShowUnauthorizedDialog", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Unlike the other dialog entries, the callback id is the first argument, ahead of
                // the title.
                String callbackId = (args[0] != null ? args[0].getAsString() : null);
                String title = (args[1] != null ? args[1].getAsString() : null);
                String message = (args[2] != null ? args[2].getAsString() : null);
                String option1 = (args[3] != null ? args[3].getAsString() : null);
                this.context.showUnauthorizedDialog(callbackId, title, message, option1);
                return null;
            }
        });
        functionMap.put("ffiIsLoggedIn", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // isLoggedIn returns text built with String.valueOf, so ActionScript receives
                // "true" or "false" rather than a boolean.
                String result = this.context.isLoggedIn();
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetDeviceId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String deviceId = this.context.getDeviceId();
                return deviceId != null ? FREObject.newObject(deviceId) : null;
            }
        });
        functionMap.put("ffiCheckAgeGate", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Both values are read without null guards: the open flag first, then the age as
                // an integer.
                boolean isOpen = args[0].getAsBool();
                int age = args[1].getAsInt();
                this.context.checkAgeGate(isOpen, age);
                return null;
            }
        });
        functionMap.put("ffiCheckPrivacyPolicy", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments; this path asks the SDK for an explicit check, unlike the
                // lifecycle-driven checks.
                this.context.checkPrivacyPolicy();
                return null;
            }
        });
        functionMap.put("ffiShowPrivacyPolicySettings", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // Takes no arguments and opens the privacy policy settings through the SDK.
                this.context.showPrivacyPolicySettings();
                return null;
            }
        });
        functionMap.put("ffiAddExternalId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The external id type comes first and the id second; removing one needs only the
                // type.
                String type = (args[0] != null ? args[0].getAsString() : null);
                String externalId = (args[1] != null ? args[1].getAsString() : null);
                this.context.addExternalId(type, externalId);
                return null;
            }
        });

        functionMap.put("ffiRemoveExternalId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String type = (args[0] != null ? args[0].getAsString() : null);
                this.context.removeExternalId(type);
                return null;
            }
        });

        functionMap.put("ffiShowAppRatePopup", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String title = (args[0] != null ? args[0].getAsString() : null);
                String message = (args[1] != null ? args[1].getAsString() : null);
                String rateTitle = (args[2] != null ? args[2].getAsString() : null);
                String cancelTitle = (args[3] != null ? args[3].getAsString() : null);
                // A null star threshold or play count becomes 0 rather than an error.
                int minStars = (args[4] != null ? args[4].getAsInt() : 0);
                int numPlays = (args[5] != null ? args[5].getAsInt() : 0);
                this.context.showAppRatePopup(title, message, rateTitle, cancelTitle, minStars, numPlays);
                return null;
            }
        });

        functionMap.put("ffiSavePrivValue", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The value must be an integer; a null argument fails inside the wrapper and
                // returns null.
                int value = args[0].getAsInt();
                this.context.savePrivValue(value);
                return null;
            }
        });
        functionMap.put("ffiGetPrivValue", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The bridge method builds this string with String.valueOf, and it is parsed back
                // to an int here. For example "3" reaches ActionScript as the number 3, while any
                // non-numeric text lands in the catch and yields null.
                String privValue = this.context.getPrivValue();
                try {
                    return privValue != null ? FREObject.newObject(Integer.parseInt(privValue)) : null;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

        functionMap.put("ffiShowNativeDialog", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String title = (args[0] != null ? args[0].getAsString() : null);
                String message = (args[1] != null ? args[1].getAsString() : null);
                String positiveButton = (args[2] != null ? args[2].getAsString() : null);
                this.context.showNativeDialog(title, message, positiveButton);
                return null;
            }
        });

        functionMap.put("ffiCreateUniqueItem", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                int itemId = args[0].getAsInt();
                String callbackId = (args[1] != null ? args[1].getAsString() : null);
                // Returns the JSON text built by createUniqueItem, or null when that method's JSON
                // building failed.
                String result = this.context.createUniqueItem(itemId, callbackId);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiAddUniqueItemToInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The three unique item entries share one layout: item JSON, reporting name,
                // display name, description, image URL and callback id.
                String uniquePlayerItemJSON = (args[0] != null ? args[0].getAsString() : null);
                String reportingName = (args[1] != null ? args[1].getAsString() : null);
                String displayName = (args[2] != null ? args[2].getAsString() : null);
                String displayDescription = (args[3] != null ? args[3].getAsString() : null);
                String imageURL = (args[4] != null ? args[4].getAsString() : null);
                String callbackId = (args[5] != null ? args[5].getAsString() : null);
                this.context.addUniqueItemToInventory(uniquePlayerItemJSON, reportingName, displayName, displayDescription, imageURL, callbackId);
                return null;
            }
        });
        functionMap.put("ffiUpdateUniqueItemFromInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String uniquePlayerItemJSON = (args[0] != null ? args[0].getAsString() : null);
                String reportingName = (args[1] != null ? args[1].getAsString() : null);
                String displayName = (args[2] != null ? args[2].getAsString() : null);
                String displayDescription = (args[3] != null ? args[3].getAsString() : null);
                String imageURL = (args[4] != null ? args[4].getAsString() : null);
                String callbackId = (args[5] != null ? args[5].getAsString() : null);
                // Passes the same six values as the add entry to the update bridge method.
                this.context.updateUniqueItemFromInventory(uniquePlayerItemJSON, reportingName, displayName, displayDescription, imageURL, callbackId);
                return null;
            }
        });
        functionMap.put("ffiRemoveUniqueItemFromInventory", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String uniquePlayerItemJSON = (args[0] != null ? args[0].getAsString() : null);
                String reportingName = (args[1] != null ? args[1].getAsString() : null);
                String displayName = (args[2] != null ? args[2].getAsString() : null);
                String displayDescription = (args[3] != null ? args[3].getAsString() : null);
                String imageURL = (args[4] != null ? args[4].getAsString() : null);
                String callbackId = (args[5] != null ? args[5].getAsString() : null);
                // Passes the same six values to the remove bridge method.
                this.context.removeUniqueItemFromInventory(uniquePlayerItemJSON, reportingName, displayName, displayDescription, imageURL, callbackId);
                return null;
            }
        });
        // Firebase
        functionMap.put("ffiGetFirebaseInstanceId", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // Returns the SDK's remote instance id, or null when the SDK has none.
                String firebaseInstanceId = this.context.getFirebaseInstanceId();
                return firebaseInstanceId != null ? FREObject.newObject(firebaseInstanceId) : null;
            }
        });
        functionMap.put("ffiRequestFirebaseRemoteConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // The expiration arrives as an ActionScript number and is truncated toward zero,
                // so 2.9 becomes 2. A null argument becomes 0.
                long cacheExpirationMin = (args[0] != null ? (long) args[0].getAsDouble() : 0);
                this.context.requestFirebaseRemoteConfig(cacheExpirationMin);
                return null;
            }
        });
        functionMap.put("ffiSetFirebaseRemoteConfigDefaults", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // The defaults are passed through as one string without being parsed here.
                String defaultKeyValueArray = (args[0] != null ? args[0].getAsString() : null);
                this.context.setFirebaseRemoteConfigDefaults(defaultKeyValueArray);
                return null;
            }
        });
        functionMap.put("ffiGetBooleanFirebaseRemoteConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                // The four typed remote config getters share this key and namespace layout. The
                // boolean, double and long variants reach ActionScript as text produced by
                // String.valueOf.
                String key = (args[0] != null ? args[0].getAsString() : null);
                String namespace = (args[1] != null ? args[1].getAsString() : null);
                String result = this.context.getBooleanFirebaseRemoteConfig(key, namespace);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetDoubleFirebaseRemoteConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String namespace = (args[1] != null ? args[1].getAsString() : null);
                String result = this.context.getDoubleFirebaseRemoteConfig(key, namespace);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetLongFirebaseRemoteConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String namespace = (args[1] != null ? args[1].getAsString() : null);
                String result = this.context.getLongFirebaseRemoteConfig(key, namespace);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetStringFirebaseRemoteConfig", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String namespace = (args[1] != null ? args[1].getAsString() : null);
                String result = this.context.getStringFirebaseRemoteConfig(key, namespace);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        // Localization
        functionMap.put("ffiGetLocalizationArgs", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String defaultValue = (args[1] != null ? args[1].getAsString() : null);
                // The third argument is a JSON array of substitution strings, parsed in
                // getLocalizationArgs.
                String localizationArgs = (args[2] != null ? args[2].getAsString() : null);
                String result = this.context.getLocalizationArgs(key, defaultValue, localizationArgs);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiGetLocalizationMap", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String defaultValue = (args[1] != null ? args[1].getAsString() : null);
                // The third argument is a JSON object of named substitutions, parsed in
                // getLocalizationMap.
                String value = (args[2] != null ? args[2].getAsString() : null);
                String result = this.context.getLocalizationMap(key, defaultValue, value);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiRequestLocalization", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String localeName = (args[0] != null ? args[0].getAsString() : null);
                // The force flag is read without a null guard and is passed unchanged to the SDK.
                boolean forceRequest = args[1].getAsBool();
                this.context.requestLocalization(localeName, forceRequest);
                return null;
            }
        });
        functionMap.put("ffiGetLocalization", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
                String key = (args[0] != null ? args[0].getAsString() : null);
                String defaultValue = (args[1] != null ? args[1].getAsString() : null);
                // Looks up a key and returns the supplied default value when the SDK has no
                // translation.
                String result = this.context.getLocalization(key, defaultValue);
                return result != null ? FREObject.newObject(result) : null;
            }
        });
        functionMap.put("ffiShowAppSettings", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                this.context.showAppSettings();
                return null;
            }
        });
        functionMap.put("ffiSetApplicationPackageName", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                String packageName = (args[0] != null ? args[0].getAsString() : null);
                // The package name is forwarded unchanged to the SDK.
                this.context.setApplicationPackageName(packageName);
                return null;
            }
        });
        functionMap.put("ffiRecordFPSValue", new SPFREFunction() {
            @Override
            protected FREObject callInternal(FREContext context, FREObject[] args)
                    throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                    FREInvalidObjectException {
                // The frame rate is read as a double without a null guard.
                this.context.recordFPSValue(args[0].getAsDouble());
                return null;
            }
        });

        // The map handed back to the AIR runtime, which resolves ActionScript calls by these
        // names.
        return functionMap;
    }

    @Override
    public String getPelradexGameData() {
        Log.d(TAG, "getPelradexGameData");
        return pelradexSDKManager.GetPelradexSdk().getPelradexGameData();
    }

    @Override
    public String getPelradexUserId() {
        Log.d(TAG, "getPelradexUserId");
        // Reads the SDK's own user id through getPelradexUID, not the game-supplied id that
        // getUserId returns.
        return pelradexSDKManager.GetPelradexSdk().getPelradexUID();
    }

    @Override
    public String getImagePath(String imageUrl) {
        Log.d(TAG, "getImagePath");
        return pelradexSDKManager.GetPelradexSdk().getImagePath(imageUrl);
    }

    @Override
    public String getInventory() {
        Log.d(TAG, "getInventory");
        return pelradexSDKManager.GetPelradexSdk().getInventory();
    }

    @Override
    public String getLocalization(String key, String defaultValue) {
        Log.d(TAG, "getLocalization(String key, String defaultValue)");
        return pelradexSDKManager.GetPelradexSdk().getLocalization(key, defaultValue);
    }

    /**
     * Parses a JSON array of strings and passes it as positional substitutions; for example
     * ["Ann","3"] becomes {"Ann", "3"}. A null argsJSON makes Gson return null, so the SDK
     * receives a null array, and malformed JSON throws out to the calling wrapper.
     */
    @Override
    public String getLocalizationArgs(String key, String defaultValue, String argsJSON) {
        Type stringArrayType = new TypeToken<String[]>() {
        }.getType();
        String[] argsArr = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(argsJSON, stringArrayType);
        return pelradexSDKManager.GetPelradexSdk().getLocalization(key, defaultValue, argsArr);
    }

    @Override
    public String getLocalizationMap(String key, String defaultValue, String argsMap) {
        HashMap<String, String> substitutions = null;

        //Parse json
        Type stringMapType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Starts from an empty map so that a null argsMap gives the SDK no substitutions instead
        // of null.
        substitutions = new HashMap<String, String>();
        if (argsMap != null) {
            // A JSON object such as {"name":"Ann"} becomes a one-entry map. Unlike init,
            // JsonSyntaxException is not caught here and surfaces in SPFREFunction.call.
            substitutions = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(argsMap, stringMapType);

        }

        return pelradexSDKManager.GetPelradexSdk().getLocalization(key, defaultValue, substitutions);
    }

    @Override
    public String getLog() {
        Log.d(TAG, "getLog");
        return pelradexSDKManager.GetPelradexSdk().getLog();
    }

    @Override
    public String getLongFirebaseRemoteConfig(String key, String namespace) {
        Log.d(TAG, "getLongFirebaseRemoteConfig");
        // As with the other numeric remote config values, the long is returned as decimal text.
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().getLongFirebaseRemoteConfig(key, namespace));

    }

    @Override
    public String getMissionsConfiguration() {
        Log.d(TAG, "getMissionsConfiguration");
        throw new RuntimeException("This feature was not implemented: Missions");

    }

    @Override
    public void getOtherUsersGameState(String userId, String callbackId) {
        Log.d(TAG, "getOtherUsersGameState");
        // Delegates to requestOtherUsersGameState; the answer arrives asynchronously and is
        // matched by the callbackId.
        pelradexSDKManager.GetPelradexSdk().requestOtherUsersGameState(userId, callbackId);
    }

    @Override
    public String getPackage(String id) {
        Log.d(TAG, "getPackage");
        return pelradexSDKManager.GetPelradexSdk().getPackage(id);
    }

    @Override
    public String getPackagePromotion(String packageId) {
        Log.d(TAG, "getPackagePromotion");
        return pelradexSDKManager.GetPelradexSdk().getPackagePromotion(packageId);
    }

    @Override
    public String getPrivValue() {
        Log.d(TAG, "getPrivValue");
        // The SDK value is turned into text here and parsed back to an int by the ffiGetPrivValue
        // handler.
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().getPrivValue());
    }

    @Override
    public String getPrivateGameState() {
        Log.d(TAG, "getPrivateGameState");
        return pelradexSDKManager.GetPelradexSdk().getPrivateGameState();
    }

    @Override
    public String getPublicGameState() {
        Log.d(TAG, "getPublicGameState");
        return pelradexSDKManager.GetPelradexSdk().getPublicGameState();
    }

    @Override
    public String getStringFirebaseRemoteConfig(String key, String namespace) {
        Log.d(TAG, "getStringFirebaseRemoteConfig");
        return pelradexSDKManager.GetPelradexSdk().getStringFirebaseRemoteConfig(key, namespace);
    }

    @Override
    public String getTieredEventProgress(int tieredEventId) {
        Log.d(TAG, "getTieredEventProgress");
        return null;
    }

    @Override
    public String getUserAllContainerProgress() {
        Log.d(TAG, "getUserAllContainerProgress");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public String getUserAllMissionProgress() {
        Log.d(TAG, "getUserAllMissionProgress");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public String getUserId() {
        Log.d(TAG, "getUserId");
        return pelradexSDKManager.GetPelradexSdk().getUserId();
    }

    @Override
    public String getUserProvider() {
        Log.d(TAG, "getUserProvider");
        return pelradexSDKManager.GetPelradexSdk().getUserProvider();
    }

    @Override
    public String getWallet() {
        Log.d(TAG, "getWallet");
        return pelradexSDKManager.GetPelradexSdk().getWallet();
    }

    @Override
    public void init(boolean checkPrivacyPolicy, boolean coppaEnabled) {
        // Delegates with null messages, which makes the three-argument overload take its two-flag
        // SDK init branch.
        init(checkPrivacyPolicy, coppaEnabled, null);
    }

    /**
     * Stores the flags first, so that OnActivate and onDestroy can read them later. It then
     * initialises the SDK, with or without confirmation messages, and replays create, start and
     * resume in that order.
     */
    @Override
    public void init(boolean checkPrivacyPolicy, boolean coppaEnabled, String confirmationMessages) {

        this.checkPrivacyPolicy = checkPrivacyPolicy;
        this.coppaEnabled = coppaEnabled;

        if (confirmationMessages != null) {
            Type stringMapType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // The map starts out empty, so a parse failure below still leaves the SDK with a
            // non-null map.
            HashMap<String, String> confirmationMessagesMap = new HashMap<String, String>();

            //Parse json
            if (confirmationMessages != null) {
                try {
                    // Expects a JSON object of string keys to string values; for example
                    // {"key":"text"} becomes a one-entry map.
                    confirmationMessagesMap = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(confirmationMessages, stringMapType);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON falls back to an empty map instead of aborting init.
                    confirmationMessagesMap = new HashMap<String, String>();
                }
            }

            pelradexSDKManager.GetPelradexSdk().init(checkPrivacyPolicy, coppaEnabled, confirmationMessagesMap);
        } else {
            // Reached when no messages were supplied; only the two flags go to the SDK.
            pelradexSDKManager.GetPelradexSdk().init(checkPrivacyPolicy, coppaEnabled);
        }
        // Runs after the SDK init so the environment chosen in OnCreate is applied to an
        // initialised SDK. It is also the only path that calls OnCreate and OnStart.
        OnCreate();
        OnStart();
        OnResume();
        Log.d(TAG, "Pelradex initialised.");
    }

    @Override
    public String isLoggedIn() {
        Log.d(TAG, "isLoggedIn");
        // The SDK's login state is returned as text, "true" or "false".
        return String.valueOf(pelradexSDKManager.GetPelradexSdk().isLoggedIn());
    }

    @Override
    public void mergeUserData(String userId, String userProvider) {
        Log.d(TAG, "mergeUserData");
        pelradexSDKManager.GetPelradexSdk().mergeUserData(userId, userProvider);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Only DESTROYED is acted on. Activation, deactivation and back presses arrive from
     * ActionScript through the ffiOn entries rather than through these callbacks.
     */
    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
        Log.d(TAG, "onActivityStateChanged: " + state);
        switch (state) {
            case DESTROYED:
                // The SDK is destroyed, and the privacy check possibly re-run, before the stored
                // values below are read.
                onDestroy();

                // These reads only feed the verbose log lines below; the values are not used for
                // any decision.
                boolean isPrivacyPolicyAccepted = pelradexSDKManager.GetPelradexSdk().getStorageUtil().getBoolean("privacyPolicyStatus2", false);
                boolean privacyPolicyAsked = pelradexSDKManager.GetPelradexSdk().getStorageUtil().getBoolean("privacyPolicyPopupAsked2", false);

                Log.v(TAG, "isPrivacyPolicyAccepted: " + isPrivacyPolicyAccepted);
                Log.v(TAG, "privacyPolicyAsked: " + privacyPolicyAsked);
                Log.v(TAG, "isShowingPrivacyPolicy: " + pelradexSDKManager.GetPelradexSdk().isShowingPrivacyPolicy);
                break;

            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Called from onActivityStateChanged on DESTROYED. It shuts the SDK down and then applies the
     * same privacy condition as OnActivate.
     */
    void onDestroy() {
        Log.d(TAG, "onDestroy");
        pelradexSDKManager.GetPelradexSdk().onDestroy();
        Log.d(TAG, "CheckPrivacyPolicy onDestroy");
        // Same rule as in OnActivate: the check only runs when init enabled privacy checking and
        // COPPA mode is off, and it passes false.
        if (checkPrivacyPolicy && !coppaEnabled) {
            pelradexSDKManager.GetPelradexSdk().checkPrivacyPolicy(false);
        }
    }

    /**
     * Parses the perks in the same way as buyBundle and hands the gacha to the SDK together with
     * the callback.
     */
    @Override
    public void openGacha(int gachaId, String name, String reportingName, String displayName, String perksJSON, String callbackId) {
        Log.d(TAG, "openGacha");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        Type perkListType = new TypeToken<ArrayList<PerkItem>>() {
        }.getType();
        // As in buyBundle, a missing perks JSON gives the SDK null instead of an empty list.
        ArrayList<PerkItem> perks = perksJSON != null ? pelradexSDKManager.GetPelradexSdk().getGson().fromJson(perksJSON, perkListType) : null;
        // displayName comes before reportingName in the SDK call, with a fixed false flag; there
        // is no image URL for a gacha.
        pelradexSDKManager.GetPelradexSdk().openGacha(gachaId, name, displayName, reportingName, perks, false, callback);
    }

    @Override
    public void playMoreApps() {
        Log.d(TAG, "playMoreApps");
        pelradexSDKManager.GetPelradexSdk().playMoreApps();
    }

    @Override
    public void preloadItemAndBundleImages() {
        Log.d(TAG, "preloadItemAndBundleImages");
        pelradexSDKManager.GetPelradexSdk().preloadItemAndBundleImages();
    }

    /**
     * Turns a JSON list of transaction descriptions into one SDK transaction sequence, submits it
     * as a single unit and reports through one callback.
     */
    @Override
    public void processUserDataTransactions(String transactionsJson,
                                            String startMessage,
                                            String successMessage,
                                            String failureMessage,
                                            String timeoutMessage,
                                            String callbackId) {

        Type transactionListType = new TypeToken<ArrayList<UserDataTransaction.Transaction>>() {
        }.getType();
        // A null transactionsJson makes Gson return null, and the loop below then throws
        // NullPointerException, which the calling wrapper logs.
        ArrayList<UserDataTransaction.Transaction> transactions = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(transactionsJson, transactionListType);

        // Every operation below is queued on this single sequence; nothing is applied until submit
        // runs.
        UserDataTransaction.TransactionSequence sequence = pelradexSDKManager.GetPelradexSdk().beginUserDataTransaction();
        for (UserDataTransaction.Transaction transaction : transactions) {
            // Only the sources Wallet and Inventory are handled, and any other source is skipped.
            // A null source throws, because switching on a null String raises
            // NullPointerException.
            switch (transaction.source) {
                case "Wallet":
                    // Only the operations Add and Subtract act on the wallet; any other operation
                    // adds nothing. For example, source Wallet with operation Add, entityId 1 and
                    // amount 50 queues addCurrency(1, 50).
                    if (transaction.operation.equals("Add"))
                        sequence.addCurrency(transaction.entityId, transaction.amount);
                    else if (transaction.operation.equals("Subtract"))
                        sequence.subtractCurrency(transaction.entityId, transaction.amount);
                    break;
                case "Inventory":
                    // Inventory entries are routed by type to Item, UniqueItem or Gacha; an
                    // unknown type is skipped.
                    switch (transaction.type) {
                        case "Item":
                            if (transaction.operation.equals("Add"))
                                sequence.addItem(transaction.entityId, transaction.amount);
                            else if (transaction.operation.equals("Subtract"))
                                sequence.subtractItem(transaction.entityId, transaction.amount);
                            break;
                        case "UniqueItem":
                            // Unique items use the whole item object rather than an id and amount.
                            // Subtract maps to removeUniqueItem, and Update exists only for this
                            // type.
                            switch (transaction.operation) {
                                case "Add":
                                    sequence.addUniqueItem(transaction.uniquePlayerItem);
                                    break;
                                case "Update":
                                    sequence.updateUniqueItem(transaction.uniquePlayerItem);
                                    break;
                                case "Subtract":
                                    sequence.removeUniqueItem(transaction.uniquePlayerItem);
                                    break;
                            }
                            break;
                        case "Gacha":
                            // A Gacha entry ignores both operation and amount; only entityId is
                            // used.
                            sequence.openGacha(transaction.entityId);
                            break;
                    }
                    break;
            }
        }
        // One callback is attached after all operations are queued, so the caller hears once about
        // the whole sequence.
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        sequence.addCustomCallback(callback);
        // The messages reach submit in the order start, failure, success, timeout, which differs
        // from this method's parameter order of start, success, failure, timeout.
        sequence.submit(pelradexSDKManager.getContext(), startMessage, failureMessage, successMessage, timeoutMessage);
    }

    @Override
    public void recordCustomException(String title, String message, String stackTrace) {
        Log.d(TAG, "recordCustomException");
        pelradexSDKManager.GetPelradexSdk().recordCustomException(title, message, stackTrace);
    }

    @Override
    public void recordFPSValue(double fpsValue) {
        Log.d(TAG, "recordFPSValue");
        // Forwards the frame rate unchanged; the ffiRecordFPSValue entry supplies it from an
        // ActionScript number.
        pelradexSDKManager.GetPelradexSdk().recordFPSValue(fpsValue);
    }

    @Override
    public void registerDevice(String deviceId) {
        Log.d(TAG, "registerDevice");
        pelradexSDKManager.GetPelradexSdk().registerDevice(deviceId);
    }

    @Override
    public void removeExternalId(String type) {
        Log.d(TAG, "removeExternalId");
        pelradexSDKManager.GetPelradexSdk().removeExternalId(type);
    }

    @Override
    public void removeUniqueItemFromInventory(String uniquePlayerItemJSON, String reportingName, String displayName, String displayDescription, String imageUrl, String callbackId) {
        Log.d(TAG, "removeUniqueItemFromInventory");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        UniquePlayerItem item = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(uniquePlayerItemJSON, UniquePlayerItem.class);
        pelradexSDKManager.GetPelradexSdk().removeUniqueItemFromInventory(item, reportingName, displayName, displayDescription, imageUrl, false, callback);
    }

    /**
     * Not an interface override; it is reachable only through ffiRequestAllDangerousPermissions.
     * It passes true to the SDK.
     */
    public void requestAllDangerousPermissions() {
        Log.d(TAG, "requestAllDangerousPermissions");
        pelradexSDKManager.GetPelradexSdk().requestAllDangerousPermissions(true);
    }

    @Override
    public void requestAssetBundles() {
        Log.d(TAG, "requestAssetBundles");
        throw new RuntimeException("Not implemented.");
    }

    @Override
    public void requestDailyBonus() {
        Log.d(TAG, "requestDailyBonus");
        pelradexSDKManager.GetPelradexSdk().requestDailyBonus();
    }

    @Override
    public void requestDangerousPermission(String permission, String title, String message) {
        Log.d(TAG, "requestDangerousPermission");
        // Forwards to the SDK's requestPermission with a fixed true flag, mirroring
        // requestAllDangerousPermissions.
        pelradexSDKManager.GetPelradexSdk().requestPermission(permission, title, message, true);
    }

    @Override
    public void requestFirebaseRemoteConfig(long cacheExpirationMin) {
        Log.d(TAG, "requestFirebaseRemoteConfig");
        pelradexSDKManager.GetPelradexSdk().requestFirebaseRemoteConfig(cacheExpirationMin);
    }

    @Override
    public void requestGameConfig() {
        Log.d(TAG, "requestGameConfig");
        // Maps the game-config request onto the SDK's requestConfig.
        pelradexSDKManager.GetPelradexSdk().requestConfig();
    }

    @Override
    public void requestImage(String imageUrl, int imageType, String callbackId) {
        Log.d(TAG, "requestImage");
        // The final SDK argument is always null here; the callbackId identifies the request when
        // the image arrives.
        pelradexSDKManager.GetPelradexSdk().requestImage(imageUrl, imageType, callbackId, null);
    }

    @Override
    public void requestLocalization(String localeName, boolean forceRequest) {
        Log.d(TAG, "requestLocalization");
        // The locale name and force flag pass through unchanged; the force flag comes from
        // ffiRequestLocalization.
        pelradexSDKManager.GetPelradexSdk().requestLocalization(localeName, forceRequest);
    }

    @Override
    public void requestMoreApps() {
        Log.d(TAG, "requestMoreApps");
        pelradexSDKManager.GetPelradexSdk().requestMoreApps();
    }

    @Override
    public void requestPromotions() {
        Log.d(TAG, "requestPromotions");
        pelradexSDKManager.GetPelradexSdk().requestPromotions();
    }

    @Override
    public void requestServerTime() {
        Log.d(TAG, "requestServerTime");
        pelradexSDKManager.GetPelradexSdk().requestServerTime();
    }

    @Override
    public void requestSplashScreen(String screenName) {
        Log.d(TAG, "requestSplashScreen");
        pelradexSDKManager.GetPelradexSdk().requestSplashScreen(screenName);
    }

    @Override
    public void requestTieredEvents() {
        Log.d(TAG, "requestTieredEvents");
    }

    @Override
    public void requestUserData() {
        Log.d(TAG, "requestUserData");
        pelradexSDKManager.GetPelradexSdk().requestUserData();
    }

    @Override
    public void resetData() {
        Log.d(TAG, "resetData");
        pelradexSDKManager.GetPelradexSdk().resetData();
    }

    @Override
    public void resetInventory() {
        Log.d(TAG, "resetInventory");
        pelradexSDKManager.GetPelradexSdk().resetInventory();
    }

    @Override
    public void resetMissionData() {
        Log.d(TAG, "resetMissionData");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void resetPlayerData() {
        Log.d(TAG, "resetPlayerData");
        pelradexSDKManager.GetPelradexSdk().resetPlayerData();
    }

    @Override
    public void resetWallet() {
        Log.d(TAG, "resetWallet");
        pelradexSDKManager.GetPelradexSdk().resetWallet();
    }

    @Override
    public void savePrivValue(int value) {
        Log.d(TAG, "savePrivValue");
        // Stores the integer that getPrivValue later returns as text.
        pelradexSDKManager.GetPelradexSdk().savePrivValue(value);
    }

    @Override
    public void setApplicationPackageName(String packageName) {
        Log.d(TAG, "setApplicationPackageName");
        pelradexSDKManager.GetPelradexSdk().setApplicationPackageName(packageName);
    }

    @Override
    public void setCurrencyLimit(int currencyId, int limit) {
        Log.d(TAG, "setCurrencyLimit");
        pelradexSDKManager.GetPelradexSdk().setCurrencyLimit(currencyId, limit);
    }

    @Override
    public void setFirebaseRemoteConfigDefaults(String defaultKeyValueArray) {
        Log.d(TAG, "setFirebaseRemoteConfigDefaults");
        pelradexSDKManager.GetPelradexSdk().setFirebaseRemoteConfigDefaults(defaultKeyValueArray);
    }

    @Override
    public void setItemLimit(int itemId, int limit) {
        Log.d(TAG, "setItemLimit");
        pelradexSDKManager.GetPelradexSdk().setItemLimit(itemId, limit);
    }

    @Override
    public void setPluginInformation(String platform, String version) {
        Log.d(TAG, "setPluginInformation");
        pelradexSDKManager.GetPelradexSdk().setPluginInformation(platform, version);
    }

    @Override
    public void setPrivateGameState(String privateState) {
        Log.d(TAG, "setPrivateGameState");
        // The second SDK argument is always null on this path, for the public state as well.
        pelradexSDKManager.GetPelradexSdk().setPrivateGameState(privateState, null);
    }

    @Override
    public void setPublicGameState(String publicState) {
        Log.d(TAG, "setPublicGameState");
        pelradexSDKManager.GetPelradexSdk().setPublicGameState(publicState, null);
    }

    @Override
    public void setUserId(String userId, String provider) {
        Log.d(TAG, "setUserId");
        pelradexSDKManager.GetPelradexSdk().setUserId(userId, provider);
    }

    @Override
    public void showAppRatePopup(String title,
                                 String message,
                                 String rateTitle,
                                 String cancelTitle,
                                 int minStars,
                                 int numPlays) {
        Log.d(TAG, "showAppRatePopup");
        pelradexSDKManager.GetPelradexSdk().showAppRatePopup(title, message, rateTitle, cancelTitle, minStars, numPlays);
    }

    @Override
    public void showAppSettings() {
        Log.d(TAG, "showAppSettings");
        pelradexSDKManager.GetPelradexSdk().showAppSettings();
    }

    @Override
    public void showDailyBonus() {
        Log.d(TAG, "showDailyBonus");
        pelradexSDKManager.GetPelradexSdk().showDailyBonus();
    }

    @Override
    public void showMergeConflictDialog(String title,
                                        String message,
                                        String option1,
                                        String option2,
                                        String option3) {
        Log.d(TAG, "showMergeConflictDialog");
        pelradexSDKManager.GetPelradexSdk().showMergeConflictDialog(title, message, option1, option2, option3);
    }

    @Override
    public void showMergeFailedDialog(String title,
                                      String message,
                                      String option1,
                                      String option2,
                                      String option3) {
        Log.d(TAG, "showMergeFailedDialog");
        pelradexSDKManager.GetPelradexSdk().showMergeFailedDialog(title, message, option1, option2, option3);
    }

    @Override
    public void showNativeDialog(String title, String message, String positiveButton) {
        Log.d(TAG, "showNativeDialog");
        pelradexSDKManager.GetPelradexSdk().showNativeDialog(title, message, positiveButton);
    }

    @Override
    public void showPrivacyPolicySettings() {
        Log.d(TAG, "showPrivacyPolicySettings");
        pelradexSDKManager.GetPelradexSdk().showPrivacyPolicySettings();
    }

    @Override
    public void showPromotionScreen(int promotionId) {
        Log.d(TAG, "showPromotionScreen");
        pelradexSDKManager.GetPelradexSdk().showPromotionScreen(promotionId);
    }

    @Override
    public void showSplashScreen() {
        Log.d(TAG, "showSplashScreen");
        pelradexSDKManager.GetPelradexSdk().showSplashScreen();
    }

    @Override
    public void showSyncErrorDialog(String title, String message, String option1) {
        Log.d(TAG, "showSyncErrorDialog");
        pelradexSDKManager.GetPelradexSdk().showSyncErrorDialog(title, message, option1);
    }

    @Override
    public void showTieredEventProgress(int tieredEventId) {
        Log.d(TAG, "showTieredEventProgress");
    }

    @Override
    public void showUnauthorizedDialog(String callbackId,
                                       String title,
                                       String message,
                                       String option1) {
        Log.d(TAG, "showUnauthorizedDialog");
        pelradexSDKManager.GetPelradexSdk().showUnauthorizedDialog(callbackId, title, message, option1);
    }

    @Override
    public void showZendeskWebViewHelpCenter(String viewName, String url) {
        Log.d(TAG, "showZendeskWebViewHelpCenter");
        pelradexSDKManager.GetPelradexSdk().showZendeskWebViewHelpCenter(viewName, url);
    }

    @Override
    public void subtractCurrencyFromWallet(int currencyId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId) {
        Log.d(TAG, "subtractCurrencyFromWallet");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // Same swapped name order and false flag as addCurrencyToWallet.
        pelradexSDKManager.GetPelradexSdk().subtractCurrencyFromWallet(currencyId, amount, name, displayName, reportingName, imageUrl, false, callback);
    }

    @Override
    public void subtractItemFromInventory(int itemId, int amount, String name, String reportingName, String displayName, String imageUrl, String callbackId) {
        Log.d(TAG, "subtractItemFromInventory");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // Same swapped name order and false flag as addItemToInventory.
        pelradexSDKManager.GetPelradexSdk().subtractItemFromInventory(itemId, amount, name, displayName, reportingName, imageUrl, false, callback);
    }

    @Override
    public void trackEvent(String pelradexEventName, String serializedParams) {
        // Routed through the manager rather than the SDK object, and unlike most bridge methods it
        // writes no log line of its own.
        pelradexSDKManager.trackEvent(pelradexEventName, serializedParams);
    }

    public void trackSpecialEvent(String eventName, JSONObject serializedParams) {
        // Takes a JSONObject rather than a serialized string; no entry in the function map calls
        // it.
        pelradexSDKManager.trackSpecialEvent(eventName, serializedParams);
    }

    @Override
    public void updateContainerAndMissionProgress(String containerId, String missionId, String reason, String reasonDetails, String location, String callbackId) {
        Log.d(TAG, "updateContainerAndMissionProgress");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void updateContainerProgress(String containerId, String reason, String reasonDetails, String location, String callbackId) {
        Log.d(TAG, "updateContainerProgress");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void updateMissionProgress(String missionId, String reason, String reasonDetails, String location, String callbackId) {
        Log.d(TAG, "updateMissionProgress");
        throw new RuntimeException("This feature was not implemented: Missions");
    }

    @Override
    public void updatePlayerData() {
        Log.d(TAG, "updatePlayerData");
        // Takes no arguments; the update itself is done by the SDK.
        pelradexSDKManager.GetPelradexSdk().updatePlayerData();
    }

    @Override
    public void updateUniqueItemFromInventory(String uniqueItemJSON, String reportingName, String displayName, String description, String imageUrl, String callbackId) {
        Log.d(TAG, "updateUniqueItemFromInventory");
        UserDataCallbacks callback = new UserDataCallbacks();
        callback.setCallbackId(callbackId);
        // Parses the item JSON with the SDK's Gson in the same way as addUniqueItemToInventory.
        // The description is passed in the display-description position, followed by a fixed false
        // flag.
        UniquePlayerItem item = pelradexSDKManager.GetPelradexSdk().getGson().fromJson(uniqueItemJSON, UniquePlayerItem.class);
        pelradexSDKManager.GetPelradexSdk().updateUniqueItemFromInventory(item, reportingName, displayName, description, imageUrl, false, callback);
    }

    @Override
    public void userLogin(String username, String password, String provider, String callbackId) {
        Log.d(TAG, "userLogin");
        // The password is forwarded as received, along with the provider and the callback id.
        pelradexSDKManager.GetPelradexSdk().userLogin(username, password, provider, callbackId);
    }

    @Override
    public void userLogout(boolean clearData) {
        Log.d(TAG, "userLogout");
        // The clearData flag is forwarded unchanged to the SDK's logout.
        pelradexSDKManager.GetPelradexSdk().userLogout(clearData);
    }

    @Override
    public void userPlayAsGuest() {
        Log.d(TAG, "userPlayAsGuest");
        pelradexSDKManager.GetPelradexSdk().userPlayAsGuest();
    }

    @Override
    public void validateSubscription(String productId, String receiptData, String paymentProcessor) {
        Log.d(TAG, "validateSubscription");
        pelradexSDKManager.GetPelradexSdk().validateSubscription(productId, receiptData, paymentProcessor);
    }

    /**
     * Base class for every function-map handler. It captures the enclosing instance so that
     * handlers can call bridge methods through the context field, and it funnels every exception
     * into one logging path.
     */
    abstract class SPFREFunction implements FREFunction {
        protected PelradexExtensionContext context;

        public SPFREFunction() {
            // Captures the enclosing instance at construction; every handler is created inside
            // getFunctions, so each one points at the context that built the map.
            this.context = PelradexExtensionContext.this;
        }

        /**
         * Entry point the AIR runtime calls with the raw arguments.
         */
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            // Every call is wrapped so a failure is logged and null is returned to ActionScript

            FREObject result = null;
            try {
                // Every Exception is caught: a missing argument, an unguarded null, a JSON error
                // or an SDK failure is logged and the caller gets null. Errors that are not
                // Exceptions are not caught here.
                result = this.callInternal(context, args);
            } catch (Exception e) {

                // The message is written twice, once at debug level and once at error level.
                // String.valueOf keeps the error-level line from failing when the message is null.
                Log.d(TAG, "FFI Call failed-:" + e.getMessage());
                Log.e(TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            // Stays null both after a failure and when the handler itself returns null, so
            // ActionScript cannot tell the two apart from the return value.
            return result;
        }

        /**
         * Each handler converts its own arguments and may throw the FRE conversion exceptions,
         * which call catches.
         */
        protected abstract FREObject callInternal(FREContext context, FREObject[] args)
                throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException,
                FREInvalidObjectException;
    }
}
