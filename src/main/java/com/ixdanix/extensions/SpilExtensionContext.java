/*
 * Connects a native game-services SDK to an extension context. The script side calls functions by
 * name from the map that getFunctions builds. Each wrapper reads its arguments from FREObjects and
 * forwards them to a method of the same name on this class, which calls the shared spilSdk
 * instance. Synchronous results come back as string FREObjects. Asynchronous SDK outcomes flow the
 * other way: SpilInit registers listener objects whose methods turn each callback into a status
 * event with a fixed code and a JSON or plain-string payload. spilSdk is assigned only in
 * SpilInit, so ffiInitSpil has to run before any other exported function.
 */
package com.ixdanix.extensions;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.ads.AdCallbacks;
import com.ixdanix.spilsdk.ads.OnAdsListener;
import com.ixdanix.spilsdk.config.ConfigDataCallbacks;
import com.ixdanix.spilsdk.config.OnConfigDataListener;
import com.ixdanix.spilsdk.events.Event;
import com.ixdanix.spilsdk.events.EventActionListener;
import com.ixdanix.spilsdk.events.response.ResponseEvent;
import com.ixdanix.spilsdk.gamedata.OnGameDataListener;
import com.ixdanix.spilsdk.gamedata.SpilGameDataCallbacks;
import com.ixdanix.spilsdk.gamestate.GameStateCallbacks;
import com.ixdanix.spilsdk.gamestate.OnGameStateListener;
import com.ixdanix.spilsdk.models.image.ImageContext;
import com.ixdanix.spilsdk.playerdata.OnPlayerDataListener;
import com.ixdanix.spilsdk.playerdata.PlayerDataCallbacks;
import com.ixdanix.spilsdk.pushnotifications.NotificationDataCallbacks;
import com.ixdanix.spilsdk.pushnotifications.OnNotificationListener;
import com.ixdanix.spilsdk.utils.error.ErrorCodes;
import com.ixdanix.spilsdk.utils.images.ImageLoadCallbacks;
import com.ixdanix.spilsdk.utils.images.OnImageLoadListener;
import com.ixdanix.spilsdk.web.dailybonus.DailyBonusCallbacks;
import com.ixdanix.spilsdk.web.dailybonus.OnDailyBonusListener;
import com.ixdanix.spilsdk.web.splashscreen.OnSplashScreenListener;
import com.ixdanix.spilsdk.web.splashscreen.SplashScreenCallbacks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as both the function provider and the status-event source for the script side.
 * FREContext supplies the getActivity and dispatchStatusEventAsync calls used throughout.
 */
public class SpilExtensionContext extends FREContext {

	/**
	 * Log tag for every message this class writes. It is public, static and not final, so any code
	 * can reassign it.
	 */
	public static String TAG = "[SpilEx]";

	/**
	 * Package-private SDK handle, null until SpilInit assigns it. Every wrapper method below
	 * dereferences it without a check, so they all depend on ffiInitSpil having run first.
	 */
	SpilSdk spilSdk;

	/**
	 * Base for most exported functions. Subclasses put their work in callInternal and inherit an
	 * exception barrier, so a bad argument or a failing SDK call is logged and gives a null result
	 * instead of an exception reaching the runtime.
	 */
	abstract class SPFREFunction implements FREFunction {

		/**
		 * Captures the enclosing context once, at construction. callInternal bodies call through
		 * this field rather than through their FREContext parameter, which they name ctx and never
		 * read.
		 */
		protected SpilExtensionContext context = SpilExtensionContext.this;

		public SPFREFunction() {
		}

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// Stays null when callInternal throws, so on failure the caller receives null, the
			// same value that void-style functions return on success.
			FREObject result = null;

			try {
				// Here the parameter named context shadows the field; it is passed on unchanged to
				// callInternal.
				result = callInternal(context, args);
			} catch (Exception e) {
				// Catching Exception covers the declared FRE exceptions and unchecked ones too.
				// For example, ffiRequestAd called with two arguments throws on args[2], and that
				// exception ends up here.
				Log.d(TAG , "FFI Call failed-:" + e.getMessage() );
				Log.e(TAG , e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Declares the four FRE exceptions so implementations can call getAsString, getAsInt and
		 * getAsBool without handlers of their own.
		 */
		protected abstract FREObject callInternal(FREContext context, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException;
	}

	// --------------------------------------------------
	// Generic SDK Calls
	// --------------------------------------------------

	void OnActivate() {

		// Forwards the host's activation to the SDK resume hook. Like OnDeactivate and OnBack, it
		// needs spilSdk to be set already.
		Log.d(TAG , "OnActivate");
		spilSdk.onResume();

	}

	void OnDeactivate() {
		// Deactivation maps to the SDK pause hook, the counterpart of OnActivate.
		Log.d(TAG , "OnDeactivate");
		spilSdk.onPause();

	}

	void OnBack() {
		Log.d(TAG , "OnBack");
		// Hands the back-button event to the SDK unchanged.
		spilSdk.onBackPressed();
	}

	/**
	 * Creates the SDK instance for the current activity and attaches one listener object per SDK
	 * feature. It then runs the SDK start-up lifecycle calls and asks for permissions. Each
	 * listener turns SDK callbacks into status events, so ads, data, game state and image results
	 * reach the script side as event codes rather than as return values.
	 */
	void SpilInit() {
		Log.d(TAG, "SpilInit");

		// The SDK instance is built from the activity that the extension context supplies.
		final Activity activity = getActivity();

		Log.d(TAG, "Activity reference: " + activity);

		// The reset is ordered before getInstance, so the instance is looked up only after it.
		// Calling SpilInit again repeats both steps and registers every callback below again.
		SpilSdk.resetContext();
		// The only assignment of spilSdk in this class.
		spilSdk = SpilSdk.getInstance(activity);

		// --------------------------------------------------
		// Callbacks
		// --------------------------------------------------

		// --------------------------------------------------
		// Ads
		// --------------------------------------------------

		AdCallbacks adCallbacks = new AdCallbacks(new OnAdsListener(){
			@Override
			public void AdAvailable(String networkName) {
				// Availability events send the network name as a plain string payload, not as a
				// JSON document.
				dispatchStatusEventAsync("AD_AVAILABLE", networkName);
			}

			@Override
			public void AdNotAvailable(String networkName) {
				dispatchStatusEventAsync("AD_NOT_AVAILABLE", networkName);
			}

			@Override
			public void AdStart() {
				// Events without data send "{}", an empty JSON object, as their payload.
				dispatchStatusEventAsync("AD_STARTED", "{}");
			}

			@Override
			public void AdFinished(String rewardJson) {
				// The reward JSON from the SDK is passed through unchanged.
				dispatchStatusEventAsync("AD_FINISHED", rewardJson);
			}
		});
		// Registered as the SDK's native ad callbacks.
		spilSdk.setNativeAdCallbacks(adCallbacks);

		// --------------------------------------------------
		// Game Data
		// --------------------------------------------------

		SpilGameDataCallbacks spilGameDataCallbacks = new SpilGameDataCallbacks(new OnGameDataListener(){
			
			@Override
			public void GameDataAvailable() {
				dispatchStatusEventAsync("SPIL_GAME_DATA_AVAILABLE", "{}");
			}

			@Override
			public void GameDataError(ErrorCodes error) {
				// Error payloads share one shape across listeners: id, name and message taken from
				// ErrorCodes. A null error leaves the object empty, so the payload is "{}".
				JSONObject arguments = new JSONObject();

				try {
					if (error != null) {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					}

					// The dispatch sits inside the try, so if a put throws JSONException no event
					// is sent and only a log line is written.
					dispatchStatusEventAsync("SPIL_GAME_DATA_ERROR", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event GameDataError. Arguments could not be parsed as JSON");
				}
			}
		});
		spilSdk.setGameDataCallbacks(spilGameDataCallbacks);

		// --------------------------------------------------
		// Player Data
		// --------------------------------------------------

		PlayerDataCallbacks playerDataCallbacks = new PlayerDataCallbacks(new OnPlayerDataListener(){

			@Override
			public void PlayerDataAvailable() {
				dispatchStatusEventAsync("PLAYER_DATA_AVAILABLE", "{}");
			}
			
			@Override
			public void PlayerDataUpdated(String reason, String data) {

				JSONObject arguments = new JSONObject();

				try {
					arguments.put("reason", reason );
					// Both values are put as strings. A null value removes its key, because
					// JSONObject.put drops the mapping for null. For example, reason "x" with data
					// null gives {"reason":"x"}.
					arguments.put("updatedData", data );

					// The player data stays a string inside this JSON, so updatedData arrives as
					// escaped text that needs a second parse.
					dispatchStatusEventAsync("PLAYER_DATA_UPDATED", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event PlayerDataUpdated. Arguments could not be parsed as JSON");
				}
			}

			@Override
			public void PlayerDataError(ErrorCodes error) {
				// Same error shape and failure handling as GameDataError.
				JSONObject arguments = new JSONObject();

				try {
					if (error != null) {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					}

					dispatchStatusEventAsync("PLAYER_DATA_ERROR", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event PlayerDataError. Arguments could not be parsed as JSON");
				}
			}
			
		});
		spilSdk.setPlayerDataCallbacks(playerDataCallbacks);

		// --------------------------------------------------
		// Notifications
		// --------------------------------------------------

		NotificationDataCallbacks notificationDataCallbacks = new NotificationDataCallbacks(new OnNotificationListener(){
			
			@Override
			public void onNotificationReceived(String data) {
				// Notification data is forwarded verbatim as the payload.
				dispatchStatusEventAsync("NOTIFICATION_RECEIVED", data);
			}
		});
		spilSdk.setNotificationDataCallbacks(notificationDataCallbacks);

		// --------------------------------------------------
		// Config
		// --------------------------------------------------

		ConfigDataCallbacks configDataCallbacks = new ConfigDataCallbacks(new OnConfigDataListener() {
			
			@Override
			public void ConfigDataUpdated() {
				// Carries no config values itself; the payload is "{}".
				dispatchStatusEventAsync("CONFIG_UPDATED", "{}");
			}
		});

		spilSdk.setConfigDataCallbacks(configDataCallbacks);

		// --------------------------------------------------
		// Game State
		// --------------------------------------------------

		GameStateCallbacks gameStateCallbacks = new GameStateCallbacks(new OnGameStateListener() {
			
			@Override
			public void GameStateUpdated(String data) {
				// The game-state string from the SDK is forwarded as the payload.
				dispatchStatusEventAsync("GAME_STATE_UPDATED", data);
			}
			
			@Override
			public void OtherUsersGameStateLoaded(String provider, JSONObject data) {

				JSONObject arguments = new JSONObject();

				try {
					arguments.put("provider", provider );
					// data is a JSONObject, so it nests as an object, unlike updatedData above.
					// The payload looks like {"provider":"p","data":{...}} rather than holding an
					// escaped string.
					arguments.put("data", data );

					dispatchStatusEventAsync("OTHER_USERS_GAME_STATE_DATA_LOADED", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event OtherUsersGameStateLoaded. Arguments could not be parsed as JSON");
				}
			}

			@Override
			public void GameStateError(ErrorCodes error) {
				JSONObject arguments = new JSONObject();

				if (error != null) {
					try {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					} catch (JSONException e) {
						Log.d(TAG, "ERROR. Could not fire event GameStateError. Arguments could not be parsed as JSON");
					}
				}

				// Unlike the other error handlers, the try wraps only the puts and the dispatch
				// follows outside it. GAME_STATE_ERROR is therefore sent even when a put fails,
				// carrying whatever fields were added before the failure.
				dispatchStatusEventAsync("GAME_STATE_ERROR", arguments.toString());
			}
		});

		spilSdk.setGameStateCallbacks(gameStateCallbacks);

		// --------------------------------------------------
		// Responses
		// --------------------------------------------------

		spilSdk.setOnEventReceived(new EventActionListener() {
			@Override
			public void onResponse(ResponseEvent event) {

				Log.d(TAG, "ONRESPONSE: " + event.toJSONString(false) );
				
				// Every response passed to this global listener becomes RESPONSE_RECEIVED, with
				// the event serialised by toJSONString(false), the same text logged just above.
				dispatchStatusEventAsync("RESPONSE_RECEIVED", event.toJSONString(false));
			}
		});

		// --------------------------------------------------
		// Splash Screen
		// --------------------------------------------------

		SplashScreenCallbacks splashScreenCallbacks = new SplashScreenCallbacks(new OnSplashScreenListener() {
			
			@Override
			public void SplashScreenOpen() {
				// Splash screen states map one to one onto event codes with empty payloads; only
				// SplashScreenError carries data.
				dispatchStatusEventAsync("SPLASH_SCREEN_OPEN", "{}");
			}
			
			@Override
			public void SplashScreenOpenShop() {
				dispatchStatusEventAsync("SPLASH_SCREEN_OPEN_SHOP", "{}");
			}
			
			@Override
			public void SplashScreenClosed() {
				dispatchStatusEventAsync("SPLASH_SCREEN_CLOSED", "{}");
			}
			
			@Override
			public void SplashScreenNotAvailable() {
				dispatchStatusEventAsync("SPLASH_SCREEN_NOT_AVAILABLE", "{}");
			}
			
			@Override
			public void SplashScreenError(ErrorCodes error) {

				// Same error shape and failure handling as GameDataError.
				JSONObject arguments = new JSONObject();

				try {
					if (error != null) {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					}

					dispatchStatusEventAsync("SPLASH_SCREEN_ERROR", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event SplashScreenError. Arguments could not be parsed as JSON");
				}
			}
		});
		spilSdk.setSplashScreenCallbacks(splashScreenCallbacks);

		// --------------------------------------------------
		// Daily Bonus
		// --------------------------------------------------
		
		DailyBonusCallbacks dailyBonusCallbacks = new DailyBonusCallbacks(new OnDailyBonusListener() {
			
			@Override
			public void DailyBonusOpen() {
				// Mirrors the splash screen listener, plus DailyBonusReward, which forwards the
				// reward JSON unchanged.
				dispatchStatusEventAsync("DAILY_BONUS_OPEN", "{}");		
			}
			
			@Override
			public void DailyBonusClosed() {
				dispatchStatusEventAsync("DAILY_BONUS_CLOSED", "{}");				
			}
			
			@Override
			public void DailyBonusNotAvailable() {
				dispatchStatusEventAsync("DAILY_BONUS_NOT_AVAILABLE", "{}");				
			}
			

			@Override
			public void DailyBonusError(ErrorCodes error) {

				// Same error shape and failure handling as GameDataError.
				JSONObject arguments = new JSONObject();

				try {
					if (error != null) {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					}

					dispatchStatusEventAsync("DAILY_BONUS_ERROR", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event DailyBonusError. Arguments could not be parsed as JSON");
				}
			}

			@Override
			public void DailyBonusReward(String rewardJson) {
				dispatchStatusEventAsync("DAILY_BONUS_REWARD", rewardJson);
			}


		});
		spilSdk.setDailyBonusCallbacks(dailyBonusCallbacks);

		// --------------------------------------------------
		// Image Loading
		// --------------------------------------------------

		ImageLoadCallbacks imageLoadCallbacks = new ImageLoadCallbacks(new OnImageLoadListener() {

			@Override
			public void ImageLoadSuccess(String path, ImageContext context) {

				Log.d(TAG, "Downloaded Image with localPath: " + path);

				JSONObject arguments = new JSONObject();

				try {			
					// The context fields are added only when the SDK supplies an ImageContext.
					// With a null context the payload holds just localPath.
					arguments.put("localPath", path  );

					if (context != null) {
						arguments.put("contextId", context.getId() );
						arguments.put("contextImageType", context.getImageType() );
						arguments.put("contextImageUrl", context.getImageUrl() );
					}

					dispatchStatusEventAsync("IMAGE_REQUEST_SUCCESS", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event ImageLoadSuccess. Arguments could not be parsed as JSON");
				}
			}

			@Override
			public void ImageLoadFailed(ImageContext context, ErrorCodes error) {

				Log.d(TAG, "Image request failed");

				// Combines the image context fields with the error fields. Each group is left out
				// when its object is null, so a null context and a null error give "{}".
				JSONObject arguments = new JSONObject();

				try {

					if (context != null) {
						arguments.put("contextId", context.getId() );
						arguments.put("contextImageType", context.getImageType() );
						arguments.put("contextImageUrl", context.getImageUrl() );
					}

					if (error != null) {
						arguments.put("id", error.getId() );
						arguments.put("name", error.getName() );
						arguments.put("message", error.getMessage() );
					}

					dispatchStatusEventAsync("IMAGE_REQUEST_FAILED", arguments.toString());
				} catch (JSONException e) {
					Log.d(TAG, "ERROR. Could not fire event ImageLoadFailed. Arguments could not be parsed as JSON");
				}
			}

			@Override
			public void ImagePreLoadingCompleted() {
				Log.d(TAG, "All images have been downloaded");
				// Completion carries no data, so the payload is "{}".
				dispatchStatusEventAsync("IMAGE_PRELOADING_COMPLETED", "{}");
			}
			
		});
		// The image listener is the last one registered before start-up.
		spilSdk.setImageLoadCallbacks(imageLoadCallbacks);

		// Run the SDK lifecycle calls by hand
		Log.d(TAG, "Calling onCreate");
		// The lifecycle calls run in the order onCreate, onStart, onResume, and only after every
		// setter above. All listeners are therefore registered when the SDK starts.
		spilSdk.onCreate();
		Log.d(TAG, "Calling onStart");
		spilSdk.onStart();
		Log.d(TAG, "Calling onResume");
		spilSdk.onResume();
	
		Log.d(TAG, "Spil initialised.");

		// Permission requests come last, after the SDK has been resumed.
		RequestAllDangerousPermissions();
	}

	void RequestAllDangerousPermissions() {

		Log.d(TAG, "requestAllDangerousPermissions");

		// Called from SpilInit on every initialisation, with the flag argument fixed at true.
		spilSdk.requestAllDangerousPermissions(true);

	}

	void RequestPermission(String permissionName, String permissionMessage) {

		Log.d(TAG, "RequestPermission");

		// The last argument is fixed at true. ffiRequestPermission reaches this method with the
		// name and message read from its first two arguments.
		spilSdk.requestPermission(permissionName, permissionMessage, true);
	}

	String GetSpilUID() {
		Log.d(TAG, "GetSpilUID");
		// Returns the SDK's user id; ffiGetSpilUID turns a null id into a null FREObject.
		return spilSdk.getSpilUID();
	}

	void SetPluginInformation(String PluginName, String PluginVersion) {
		Log.d(TAG, "SetPluginInformation");
		// Plugin name and version pass straight through to the SDK.
		spilSdk.setPluginInformation(PluginName, PluginVersion);
	}

	void SetCustomBundleId(String bundleId) {
		Log.d(TAG, "SetCustomBundleId");
		// The custom bundle id is handed to the SDK as its application package name.
		spilSdk.setApplicationPackageName(bundleId);
	}

	void RegisterDevice(String pushId) {
		Log.d(TAG, "RegisterDevice");
		// ffiRegisterDevice calls this only with a non-null first argument, though the string it
		// reads may still be anything.
		spilSdk.registerDevice(pushId);
	}

	String GetConfigAll() {
		Log.d(TAG, "GetConfigAll");
		// Returns the full config as one string, or null, without parsing it here.
		return spilSdk.getConfigAll();
	}

	String GetConfigValue(String key) {
		Log.d(TAG, "GetConfigValue");
		// Looks up one key. A null result becomes a null FREObject in ffiGetConfigValue.
		return spilSdk.getConfigValue(key);
	}

	void SendCustomEvent(String eventName, String customData) {

		Log.d(TAG, "SendCustomEvent");

        // A null name ends the call before an Event is built, so nothing is tracked.
        // ffiSendCustomEvent passes null here when its first argument is a null FREObject.
        if(eventName == null){
            Log.d(TAG, "Error: Tried to send event but event name was null. Aborting event sending.");
            return;
        }

		Event event = new Event();
		event.setName(eventName);

        // customData must be the text of a JSON object. Each top-level key is copied with the
        // addCustomData overload that matches the value's runtime type.
        if(customData != null) {
            try {
                JSONObject jsonCustomData = new JSONObject(customData);
                Iterator<?> keys = jsonCustomData.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // A JSON null comes back as JSONObject.NULL, which matches none of the
                    // branches below and is left out of the event.
                    Object value = jsonCustomData.get(key);

                    // For example, {"lvl":3,"big":3000000000,"ratio":0.5,"ok":true} parses to
                    // Integer 3, Long 3000000000, Double 0.5 and Boolean true. Each of these takes
                    // a different overload.
                    if (value instanceof String) {
                        event.addCustomData(key, (String) value);
                    } else if (value instanceof Boolean) {
                        event.addCustomData(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Integer) {
                        event.addCustomData(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        event.addCustomData(key, ((Long) value).longValue());
                    } else if (value instanceof Double || value instanceof Float) {
                        event.addCustomData(key, ((Number) value).doubleValue());
                    } else if (value instanceof JSONObject) {
                        event.addCustomData(key, (JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        event.addCustomData(key, (JSONArray) value);
                    }
                }
            } catch (Exception e) {
                // Parse errors are logged and swallowed. Keys added before the failure stay on the
                // event, and the event is still tracked. Malformed text such as "abc" throws at
                // once and gives an event with no custom data.
                Log.d(TAG, "Event Parsing Failed");
                e.printStackTrace();
            }
        }

		// Separate from the global listener set in SpilInit, this per-event listener answers with
		// APP_EVENT_RESPONSE, and its payload is only the response's customData.
		spilSdk.trackEvent(event, new EventActionListener() {
			@Override
			public void onResponse(ResponseEvent response) {
				dispatchStatusEventAsync("APP_EVENT_RESPONSE", response.customData.toString());
			}
		});
	}

	void RequestMoreApps() {
		Log.d(TAG, "RequestMoreApps");
		// More-apps requests and playback are two separate SDK calls, each reached through its own
		// exported function.
		spilSdk.requestMoreApps();
	}

	void PlayMoreApps() {
		Log.d(TAG, "PlayMoreApps");
		spilSdk.playMoreApps();
	}

    void SetShowToastOnVideoReward(boolean value) {
        Log.d(TAG, "SetShowToastOnVideoReward");
	}

	void ClosedParentalGate(boolean correctAnswer) {
		Log.d(TAG, "ClosedParentalGate");
	}

	void PlayVideo() {
		Log.d(TAG, "PlayVideo");
		// Takes no arguments; ffiPlayVideo forwards to this directly.
		spilSdk.playVideo();
	}


	void RequestAd(String networkName, String context, boolean skipParentalGate) {
		Log.d(TAG, "RequestAd " + networkName + " + " + context + ", " + skipParentalGate);
		// The network name, context string and skipParentalGate flag pass straight through; the
		// log line prints all three.
		spilSdk.requestAd(networkName, context, skipParentalGate);
	}

	void RequestDailyBonus() {
		Log.d(TAG, "RequestDailyBonus");
		// Daily bonus and splash screen requests return nothing here. Their outcomes are
		// dispatched by the listeners registered in SpilInit.
		spilSdk.requestDailyBonus();

	}

	void RequestSplashScreen() {
		Log.d(TAG, "RequestSplashScreen");
		spilSdk.requestSplashScreen();
	}

	String GetSpilGameData() {
		Log.d(TAG, "GetSpilGameData");
		// Returns the SDK's game data as a string, possibly null.
		return spilSdk.getSpilGameData();
	}

	void RequestPackages() {
		Log.d(TAG, "RequestPackages");
		// Triggers a package request on the SDK and returns nothing.
		spilSdk.requestPackages();
	}

	String GetAllPackages() {
		Log.d(TAG, "GetAllPackages");
		// Package and promotion lookups return SDK strings, or null for no result; their wrappers
		// map null to a null FREObject.
		return spilSdk.getAllPackages();
	}

	String GetPackage(String id) {
		Log.d(TAG, "GetPackage");
		return spilSdk.getPackage(id);
	}

	String GetPromotion(String id) {
		Log.d(TAG, "GetPromotion");
		return spilSdk.getPromotion(id);
	}

	void SetUserId(String provider, String userId) {
		Log.d(TAG, "SetUserId");
		// Provider and user id pass through as given. GetUserId and GetUserProvider read them back
		// from the SDK.
		spilSdk.setUserId(provider, userId);
	}
	
	String GetUserId() {
		Log.d(TAG, "GetUserId");
		return spilSdk.getUserId();
	}

	String GetUserProvider() {
		Log.d(TAG, "GetUserProvider");
		return spilSdk.getUserProvider();
	}
	
	void SetPrivateGameState(String privateGameState) {
		Log.d(TAG, "SetPrivateGameState");
		// The second SDK argument is fixed at null; SetPublicGameState does the same.
		spilSdk.setPrivateGameState(privateGameState, null);
	}
	
	String GetPrivateGameState() {
		Log.d(TAG, "GetPrivateGameState");
		// Returns whatever string the SDK holds for the private state, possibly null.
		return spilSdk.getPrivateGameState();
	}
	
	void SetPublicGameState(String publicGameState) {
		Log.d(TAG, "SetPublicGameState");
		spilSdk.setPublicGameState(publicGameState, null);
	}

	String GetPublicGameState() {
		Log.d(TAG, "GetPublicGameState");
		// Public state read-back, converted the same way as the private state.
		return spilSdk.getPublicGameState();
	}

	void GetOtherUsersGameState(String provider, String userIds) {
		Log.d(TAG, "GetOtherUsersGameState");
		// Named Get but returns nothing. It only starts the request on the SDK, and userIds is
		// passed on as a single string.
		spilSdk.requestOtherUsersGameState(provider, userIds);
	}

	void UpdatePlayerData() {
		Log.d(TAG, "UpdatePlayerData");
		// Takes no arguments and forwards the update request to the SDK.
		spilSdk.updatePlayerData();
	}

	String GetWallet() {
		Log.d(TAG, "GetWallet");
		// Wallet and inventory come back as strings that are not parsed here.
		return spilSdk.getWallet();
	}
	
	String GetInventory() {
		Log.d(TAG, "GetInventory");
		return spilSdk.getInventory();
	}

	void AddCurrencyToWallet(int currencyType, int currencyAmount, String reason, String reasonSubject, String reasonDetails, String customData) {
		Log.d(TAG, "AddCurrencyToWallet");
		// Wallet and inventory changes pass reason, reasonSubject, reasonDetails and customData
		// through unchanged. No amount or id check happens here, so a negative amount reaches the
		// SDK as given.
		spilSdk.addCurrencyToWallet(currencyType, currencyAmount, reason, reasonSubject, reasonDetails, customData);
	}

	void SubtractCurrencyFromWallet(int currencyType, int currencyAmount, String reason, String reasonSubject, String reasonDetails, String customData) {
		Log.d(TAG, "SubtractCurrencyFromWallet");
		spilSdk.subtractCurrencyFromWallet(currencyType, currencyAmount, reason, reasonSubject, reasonDetails, customData);
	}

	void AddItemToInventory(int itemId, int itemAmount, String reason, String reasonSubject, String reasonDetails, String customData) {
		Log.d(TAG, "AddItemToInventory");
		spilSdk.addItemToInventory(itemId, itemAmount, reason, reasonSubject, reasonDetails, customData);
	}

	void SubtractItemFromInventory(int itemId, int itemAmount, String reason, String reasonSubject, String reasonDetails, String customData) {
		Log.d(TAG, "SubtractItemFromInventory");
		spilSdk.subtractItemFromInventory(itemId, itemAmount, reason, reasonSubject, reasonDetails, customData);
	}

	void BuyBundle(int bundleId, String reason, String reasonSubject, String reasonDetails, String customData) {
		Log.d(TAG, "BuyBundle");
		// The bundle id is an int and the four strings follow in the same order as for the wallet
		// calls.
		spilSdk.buyBundle(bundleId, reason, reasonSubject, reasonDetails, customData);
	}

	void ResetPlayerData() {
		Log.d(TAG, "ResetPlayerData");
		// Each reset method maps to one SDK call with no arguments.
		spilSdk.resetPlayerData();
	}

	void ResetInventory() {
		Log.d(TAG, "ResetInventory");
		spilSdk.resetInventory();
	}
	
	void ResetWallet() {
		Log.d(TAG, "ResetWallet");
		spilSdk.resetWallet();
	}

	String GetImagePath(String imageUrl) {
		Log.d(TAG, "GetImagePath");
		// Returns the SDK's path for an image URL, or null; ffiGetImagePath converts null to a
		// null FREObject.
		return spilSdk.getImagePath(imageUrl);
	}

	void RequestImage(String imageUrl, int imageContextId, String imageType) {
		Log.d(TAG, "RequestImage");
		// The fourth SDK argument is fixed at null.
		spilSdk.requestImage(imageUrl, imageContextId, imageType, null);
	}

	void ClearDiskCache() {
		Log.d(TAG, "ClearDiskCache");
		// Cache clearing and image preloading take no arguments and return nothing.
		spilSdk.clearDiskCache();
	}

	void PreloadItemAndBundleImages() {
		Log.d(TAG, "PreloadItemAndBundleImages");
		spilSdk.preloadItemAndBundleImages();
	}

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// Basic FRE operations
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// --------------------------------------------------
		// Generic SDK Calls
		// --------------------------------------------------
		functionMap.put("ffiOnActivate", new SPFREFunction() {	    	
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.OnActivate();
				return null;
			}
		});

		functionMap.put("ffiOnDeactivate", new SPFREFunction() {	    	
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.OnDeactivate();
				return null;
			}
		});

		functionMap.put("ffiOnBack", new SPFREFunction() {	    	
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.OnBack();
				return null;
			}
		});

		functionMap.put("ffiRequestPermission", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Reads two string arguments without a length check. With fewer than two
				// arguments, callInternal throws and the function returns null.
				context.RequestPermission(args[0].getAsString(), args[1].getAsString());
				return null;
			}
		});

		// A plain FREFunction rather than SPFREFunction, with no try, so an exception thrown from
		// SpilInit leaves call and reaches the runtime.
		functionMap.put("ffiInitSpil", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				// The unqualified call resolves to the enclosing instance's SpilInit, even though
				// the parameter here is named context.
				SpilInit();

				return null;

			}
		});

		functionMap.put("ffiRegisterDevice", new SPFREFunction() {			
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {

				// The only wrapper that checks args before reading them. With no arguments or a
				// null first argument, it returns null without calling RegisterDevice.
				if (args.length > 0 && args[0] != null) {
					context.RegisterDevice(args[0].getAsString());
				}

				return null;
			} 
		});

		// Also a plain FREFunction. It catches the four FRE exception types itself, but other
		// exceptions, such as indexing args[1] when only one argument was passed, leave call
		// uncaught.
		functionMap.put("ffiSendCustomEvent", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				Log.d(TAG, "internal trackspilevent.");

				try {
					// A null FREObject maps to a null string, which SendCustomEvent treats as no
					// name or no custom data. For example, ("level_up", null) tracks level_up with
					// no custom data.
					String event = args[0] == null ? null : args[0].getAsString();
					String customData = args[1] == null ? null : args[1].getAsString();

					SendCustomEvent(event, customData);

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

		functionMap.put("ffiRequestAd", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// getAsBool on the third argument. A non-boolean value throws
				// FRETypeMismatchException, which SPFREFunction catches.
				context.RequestAd(args[0].getAsString(), args[1].getAsString(), args[2].getAsBool());
				return null;
			}
		});

		functionMap.put("ffiRequestMoreApps", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.RequestMoreApps();
				return null;
			}
		});

		functionMap.put("ffiPlayMoreApps", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.PlayMoreApps();
				return null;
			}
		});


		functionMap.put("ffiPlayVideo", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.PlayVideo();
				return null;
			}
		});

		functionMap.put("ffiLogNative", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Only writes the first argument to the log; the SDK is not involved.
				Log.d(TAG, "LogNative: " + args[0].getAsString());
				return null;
			}
		});

		functionMap.put("ffiSetPluginInformation", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.SetPluginInformation(args[0].getAsString(), args[1].getAsString());
				return null;
			}
		});

		functionMap.put("ffiSetCustomBundleId", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.SetCustomBundleId(args[0].getAsString());
				return null;
			}
		});

		functionMap.put("ffiGetConfigAll", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String value = context.GetConfigAll();

				// newObject is called only for non-null values, so a null config string returns a
				// null FREObject. Every getter wrapper below follows the same pattern.
				return value != null ? FREObject.newObject(value) : null;
			}
		});

		functionMap.put("ffiGetConfigValue", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String key = args[0].getAsString();

				String value = context.GetConfigValue(key);

				return value != null ? FREObject.newObject(value) : null;
			}
		});

		functionMap.put("ffiRequestPackages", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.RequestPackages();
				return null;
			}
		});

		functionMap.put("ffiGetAllPackages", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {

				String allPackages = context.GetAllPackages();

				return allPackages != null ? FREObject.newObject(allPackages) : null;
			}
		});

		functionMap.put("ffiGetPackage", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String presentationPackageId = args[0].getAsString();

				String presentationPackage = context.GetPackage(presentationPackageId);

				return presentationPackage != null ? FREObject.newObject(presentationPackage) : null;
			}
		});

		functionMap.put("ffiGetPromotion", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String promotionPackageId = args[0].getAsString();

				String promotionPackage = context.GetPromotion(promotionPackageId);

				return promotionPackage != null ? FREObject.newObject(promotionPackage) : null;
			}
		});

		functionMap.put("ffiGetSpilUID", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String spilUserID = context.GetSpilUID();
				return spilUserID != null ? FREObject.newObject(spilUserID) : null;
			}
		});

		functionMap.put("ffiSetUserId", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Two string arguments, provider first and then user id, both required.
				context.SetUserId(args[0].getAsString(), args[1].getAsString());
				
				return null;
			}
		});

		functionMap.put("ffiGetUserId", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String userId = context.GetUserId();
				
				return userId != null ? FREObject.newObject(userId) : null;
			}
		});

		functionMap.put("ffiGetUserProvider", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String userProvider = context.GetUserProvider();
				
				return userProvider != null ? FREObject.newObject(userProvider) : null;
			}
		});

		functionMap.put("ffiSetPrivateGameState", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.SetPrivateGameState(args[0].getAsString());
				
				return null;
			}
		});

		functionMap.put("ffiGetPrivateGameState", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String privateGameState = context.GetPrivateGameState();
				
				return privateGameState != null ? FREObject.newObject(privateGameState) : null;
			}
		});

		functionMap.put("ffiSetPublicGameState", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.SetPublicGameState(args[0].getAsString());
				
				return null;
			}
		});

		functionMap.put("ffiGetPublicGameState", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String publicGameState = context.GetPublicGameState();
				
				return publicGameState != null ? FREObject.newObject(publicGameState) : null;
			}
		});

		functionMap.put("ffiGetOtherUsersGameState", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Provider first, then the user ids as one string. The result comes back through
				// events, not through this return value.
				context.GetOtherUsersGameState(args[0].getAsString(), args[1].getAsString());
				return null;
			}
		});
		
		functionMap.put("ffiGetSpilGameData", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String spilGameData = context.GetSpilGameData();
				return spilGameData != null ? FREObject.newObject(spilGameData) : null;
			}
		});

		functionMap.put("ffiGetWallet", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String walletData = context.GetWallet();
				return walletData != null ? FREObject.newObject(walletData) : null;
			}
		});

		functionMap.put("ffiGetInventory", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				String inventoryData = context.GetInventory();
				return inventoryData != null ? FREObject.newObject(inventoryData) : null;
			}
		});

		functionMap.put("ffiAddCurrencyToWallet", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Six arguments in fixed order: two ints, then reason, reasonSubject,
				// reasonDetails and customData. If getAsInt throws on a non-numeric value, the
				// call returns null before the wallet method runs.
				int currencyType = args[0].getAsInt();
				int currencyAmount = args[1].getAsInt();
				String reason = args[2].getAsString();
				String reasonSubject = args[3].getAsString();
				String reasonDetails = args[4].getAsString();
				String customData = args[5].getAsString();

				context.AddCurrencyToWallet(currencyType, currencyAmount, reason, reasonSubject, reasonDetails, customData);
				return null;
			}
		});

		functionMap.put("ffiSubtractCurrencyFromWallet", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Same argument layout as ffiAddCurrencyToWallet.
				int currencyType = args[0].getAsInt();
				int currencyAmount = args[1].getAsInt();
				String reason = args[2].getAsString();
				String reasonSubject = args[3].getAsString();
				String reasonDetails = args[4].getAsString();
				String customData = args[5].getAsString();

				context.SubtractCurrencyFromWallet(currencyType, currencyAmount, reason, reasonSubject, reasonDetails, customData);
				return null;
			}
		});

		functionMap.put("ffiAddItemToInventory", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Same layout, with the item id and amount in place of the currency type and
				// amount.
				int itemId = args[0].getAsInt();
				int itemAmount = args[1].getAsInt();
				String reason = args[2].getAsString();
				String reasonSubject = args[3].getAsString();
				String reasonDetails = args[4].getAsString();
				String customData = args[5].getAsString();

				context.AddItemToInventory(itemId, itemAmount, reason, reasonSubject, reasonDetails, customData);
				return null;
			}
		});

		functionMap.put("ffiSubtractItemFromInventory", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				int itemId = args[0].getAsInt();
				int itemAmount = args[1].getAsInt();
				String reason = args[2].getAsString();
				String reasonSubject = args[3].getAsString();
				String reasonDetails = args[4].getAsString();
				String customData = args[5].getAsString();

				context.SubtractItemFromInventory(itemId, itemAmount, reason, reasonSubject, reasonDetails, customData);
				return null;
			}
		});

		functionMap.put("ffiBuyBundle", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				// Five arguments: the bundle id, then the four strings. That is one argument fewer
				// than the wallet and inventory calls.
				int bundleId = args[0].getAsInt();
				String reason = args[1].getAsString();
				String reasonSubject = args[2].getAsString();
				String reasonDetails = args[3].getAsString();
				String customData = args[4].getAsString();

				context.BuyBundle(bundleId, reason, reasonSubject, reasonDetails, customData);
				return null;
			}
		});

		functionMap.put("ffiUpdatePlayerData", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.UpdatePlayerData();
				return null;
			}
		});

		functionMap.put("ffiRequestDailyBonus", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.RequestDailyBonus();
				return null;
			}
		});

		functionMap.put("ffiRequestSplashScreen", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.RequestSplashScreen();
				return null;
			}
		});

		functionMap.put("ffiResetPlayerData", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.ResetPlayerData();
				return null;
			}
		});

		functionMap.put("ffiResetInventory", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.ResetInventory();
				return null;
			}
		});

		functionMap.put("ffiResetWallet", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.ResetWallet();
				return null;
			}
		});

		functionMap.put("ffiGetImagePath", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				
				String imageUrl = args[0].getAsString();
				
				String imagePath = context.GetImagePath(imageUrl);
				
				return imagePath != null ? FREObject.newObject(imagePath) : null;
			}
		});

		functionMap.put("ffiRequestImage", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				
				String imageUrl = args[0].getAsString();
				
				// The arguments are the URL, the context id as an int, and the image type, in that
				// order, mapped directly onto RequestImage.
				int imageContextId = args[1].getAsInt();
				String imageType = args[2].getAsString();

				context.RequestImage(imageUrl, imageContextId, imageType);
				
				return null;
			}
		});

		functionMap.put("ffiClearDiskCache", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				
				context.ClearDiskCache();
				return null;
			}
		});

		functionMap.put("ffiPreloadItemAndBundleImages", new SPFREFunction() {
			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.PreloadItemAndBundleImages();
				return null;
			}
		});

		// This key was also put earlier in this method. HashMap.put replaces that entry, so this
		// wrapper is the one the returned map holds; both forward the same two arguments.
		functionMap.put("ffiRequestPermission", new SPFREFunction() {

			@Override
			protected FREObject callInternal(FREContext ctx, FREObject[] args) throws FREWrongThreadException, IllegalStateException, FRETypeMismatchException, FREInvalidObjectException {
				context.RequestPermission(args[0].getAsString(), args[1].getAsString());
				return null;
			}
		});

		// Returned as built; only names that are keys in this map can be called from the script
		// side.
		return functionMap;
	}
}
