/*
 * Wraps the Firebase Remote Config instance for one extension context. Callers push settings and
 * defaults, start a fetch-and-activate, then read typed values or metadata. Most public methods
 * catch any exception, pass it to Errors, and return a fallback (false, -1, null or an empty set)
 * instead of throwing. Fetch results arrive asynchronously and go back through the stored context
 * as "firebaseconfig:fetch:complete" or "firebaseconfig:fetch:error" events carrying a status
 * code. Getters read the activated values, so freshly fetched values show only after
 * fetchAndActivate completes.
 */
package com.elsarix.extension.firebase.remoteconfig.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;
import com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RemoteConfigController extends ActivityStateListener
{
    private static final String TAG = "RemoteConfigController";

	///////////////////////////////////////////////////////////////////////////
	///  VARIABLES
	///////////////////////////////////////////////////////////////////////

    private IExtensionContext _extContext;

    /**
     * Obtained once in the constructor; every read, default and fetch goes through this same
     * instance.
     */
    private FirebaseRemoteConfig _remoteConfig;


	///////////////////////////////////////////////////////////////////////////
	///  CONSTRUCTOR
	///////////////////////////////////////////////////////////////////////

    public RemoteConfigController( IExtensionContext context )
    {
        this._extContext = context;
        // getInstance returns the instance for the default Firebase app, so Firebase must be
        // initialised before this controller is constructed.
        this._remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /// CONFIG


    public boolean setConfigSettings( JSONObject settingsJSON )
    {
        try
        {
            // Starts from builder defaults, so a key absent from the JSON gets the SDK default
            // rather than keeping an earlier setting.
            FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();

            // Both keys are optional and negative values are skipped, e.g.
            // {"fetchTimeoutInSeconds": -5, "minimumFetchInterval": 3600} sets only the
            // 3600-second interval.
            if (settingsJSON.has( "fetchTimeoutInSeconds" ))
            {
                // getInt throws if the value isn't numeric; that lands in the catch and the method
                // returns false.
                int time = settingsJSON.getInt( "fetchTimeoutInSeconds" );
                if (time >= 0)
                {
                    settings.setFetchTimeoutInSeconds( time );
                }
            }
            if (settingsJSON.has( "minimumFetchInterval" ))
            {
                int time = settingsJSON.getInt( "minimumFetchInterval" );
                if (time >= 0)
                {
                    settings.setMinimumFetchIntervalInSeconds( time );
                }
            }

            // Applied asynchronously; true means the request was issued, not that it has taken
            // effect.
            _remoteConfig.setConfigSettingsAsync( settings.build() );

            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public boolean setDefaults( Map<String, Object> defaults )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "setDefaults()" );
        try
        {
            // The loop only logs keys; the map goes to Firebase unchanged.
            for (String key : defaults.keySet())
            {
                LogUtil.d( RemoteConfigExtension.ID, TAG, "setDefaults(): key: %s", key );
            }
            // A null map already fails at keySet above and yields false; otherwise true means the
            // async request was issued.
            _remoteConfig.setDefaultsAsync( defaults );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public Set<String> getKeysByPrefix( String prefix )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getKeysByPrefix( %s )", prefix );
        try
        {
            return _remoteConfig.getKeysByPrefix( prefix );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        // A fresh empty set on failure lets callers iterate without a null check.
        return new HashSet<String>();
    }


    public boolean getBoolean( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getBoolean( %s )", key );
        try
        {
            // Firebase returns its static default for unknown keys, so false doesn't show whether
            // the key exists.
            return _remoteConfig.getBoolean( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }

    public String getString( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getString( %s )", key );
        try
        {
            return _remoteConfig.getString( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        // Null only on failure; a missing key yields Firebase's static default instead.
        return null;
    }

    public double getDouble( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getDouble( %s )", key );
        try
        {
            return _remoteConfig.getDouble( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return -1;
    }

    public int getInt( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getInt( %s )", key );
        try
        {
            // Firebase exposes numbers as long; the cast narrows to the int the caller expects.
            return (int) _remoteConfig.getLong( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return -1;
    }

    public byte[] getByteArray( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getByteArray( %s )", key );
        try
        {
            // Raw bytes come from the value wrapper rather than from a typed accessor like the
            // other getters.
            return _remoteConfig.getValue( key ).asByteArray();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }


    public boolean fetchAndActivate()
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "fetchAndActivate()" );
        try
        {
            // Fetch and activation run as one asynchronous task; this method returns before the
            // listener runs.
            _remoteConfig.fetchAndActivate()
                    .addOnCompleteListener( task -> {
                        LogUtil.d( RemoteConfigExtension.ID, TAG, "fetch: onComplete()" );
                        if (task.isSuccessful())
                        {
                            // True when fetched values were activated, false when the active set
                            // already matched what was fetched.
                            boolean updated = task.getResult();
                            // 1 = values were updated, 2 = nothing changed, 0 = error
                            int activated = updated ? 1 : 2;

                            LogUtil.d( RemoteConfigExtension.ID, TAG, "fetch: onComplete(): updated=%b", updated );
                            // The payload is built from the status code, e.g. an unchanged fetch
                            // sends 2 in a complete event.
                            _extContext.dispatchEvent(
                                    "firebaseconfig:fetch:complete",
                                    FirebaseRemoteConfigEvent.formatForEvent( activated )
                            );
                        }
                        else
                        {
                            // Failure reports code 0 through the separate error event; the task's
                            // exception isn't included.
                            _extContext.dispatchEvent(
                                    "firebaseconfig:fetch:error",
                                    FirebaseRemoteConfigEvent.formatForEvent( 0 )
                            );
                        }
                    } );
            // True only means the fetch was started; its outcome arrives later as one of the two
            // events.
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public FirebaseRemoteConfigInfo getInfo()
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getInfo()" );
        try
        {
            // Keys with the "elsarix" prefix are listed to the log only; they don't affect the
            // returned info.
            Set<String> elsarix = _remoteConfig.getKeysByPrefix( "elsarix" );
            for (String key : elsarix)
            {
                LogUtil.d( RemoteConfigExtension.ID, TAG, "key: %s", key );
            }

            // Metadata such as last fetch time and status, as kept by the SDK.
            return _remoteConfig.getInfo();
        }
        catch (Exception e)
        {
        }
        // Null on any failure; here the exception isn't passed to Errors.
        return null;
    }



    public void dispose()
    {
    }

    public String version()
    {
        // The same fixed string as the version function returns.
        return "22.0.0";
    }

}
