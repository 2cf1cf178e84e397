/*
 * Connects an AIR native extension context to a Unity Ads controller, with the same wiring as the
 * Tapjoy context. It registers the functions ActionScript can call, including setConsent, creates
 * one UnityAdsController on demand, and forwards activity results, lifecycle states and
 * configuration changes from the AIR activity wrapper. Listeners are added in the constructor and
 * removed in dispose, and every forward is skipped while the controller has not yet been created.
 */
package com.elsarix.extension.admob.unityads;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.unityads.controller.UnityAdsController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.unityads.functions.SetConsentFunction;
import com.elsarix.extension.admob.unityads.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG            = "UnityAdsContext";
    public static final String VERSION        = "1.0";
    public static final String IMPLEMENTATION = "Android";

    /**
     * Held so dispose can remove this context's listeners; set to null afterwards.
     */
    private AndroidActivityWrapper _aaw;
    /**
     * Created on first use by controller() and cleared when the context is disposed.
     */
    private UnityAdsController     _controller  = null;

    public UnityAdsContext()
    {
        // From construction until dispose, this instance is registered with the wrapper for both
        // results and state changes.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    public UnityAdsController controller()
    {
        // Repeated calls return one shared instance; a call after dispose creates a fresh one.
        if ( _controller == null )
        {
            _controller = new UnityAdsController( this );
        }
        return _controller;
    }

    ////////////////////////////////////////////////////////
    //  FREContext
    //

    @Override
    public void dispatchEvent( final String code, final String message )
    {
        // Any exception from dispatching the status event is swallowed, so the caller is never
        // told the event was lost.
        try
        {
            dispatchStatusEventAsync( code, message );
        }
        catch ( Exception e )
        {
        }
    }

    @Override
    public void dispose()
    {
        // Once disposed, both fields are null, so calling dispose again has no effect.
        if ( _aaw != null )
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        if ( _controller != null )
        {
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Function names here must match those the ActionScript side calls; a new map is built on
        // every call.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "setConsent", new SetConsentFunction() );

        return functionMap;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results arriving before the controller exists are not delivered.
        if ( _controller != null )
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
    {
        if ( _controller != null )
        {
            // Translates the AIR activity state into the controller's lifecycle method; states not
            // listed are ignored.
            switch ( activityState )
            {
                case STARTED:
                    _controller.onStart();
                    break;
                case RESUMED:
                    _controller.onResume();
                    break;
                case PAUSED:
                    _controller.onPause();
                    break;
                case STOPPED:
                    _controller.onStop();
                    break;
                case DESTROYED:
                    _controller.onDestroy();
                    break;
                case RESTARTED:
                    _controller.onRestart();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // Dropped until the controller has been created, like the other forwards.
        if ( _controller != null )
        {
            _controller.onConfigurationChanged( newConfig );
        }
    }

}
