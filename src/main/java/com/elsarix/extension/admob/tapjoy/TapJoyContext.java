/*
 * Connects an AIR native extension context to a Tapjoy controller. It builds the table of
 * functions that ActionScript can call, creates one TapJoyController on demand, and forwards
 * activity results, lifecycle states and configuration changes from the AIR activity wrapper to
 * it. Listeners are registered in the constructor and removed in dispose, which also disposes the
 * controller. Each forward checks the controller for null, so callbacks that arrive before
 * controller() is first called are dropped.
 */
package com.elsarix.extension.admob.tapjoy;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.tapjoy.controller.TapJoyController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.tapjoy.functions.SetUserConsentFunction;
import com.elsarix.extension.admob.tapjoy.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class TapJoyContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG            = "TapJoyContext";
    public static final String VERSION        = "1.0";
    public static final String IMPLEMENTATION = "Android";

    /**
     * Kept so dispose can unregister this context from the wrapper; null once dispose has run.
     */
    private AndroidActivityWrapper _aaw         = null;
    /**
     * Created by the first controller() call and cleared by dispose.
     */
    private TapJoyController       _controller  = null;

    public TapJoyContext()
    {
        // Registering here means each new instance receives activity callbacks from construction
        // until dispose.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    public TapJoyController controller()
    {
        // Lazy creation: repeated calls return the same instance, and a call after dispose builds
        // a new controller.
        if ( _controller == null )
        {
            _controller = new TapJoyController( this );
        }
        return _controller;
    }

    ////////////////////////////////////////////////////////
    //  FREContext
    //

    @Override
    public void dispatchEvent( final String code, final String message )
    {
        // Any exception from dispatching the status event is swallowed, so callers never see a
        // failed dispatch.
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
        // A second dispose finds both fields already null and does nothing.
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
        // Keys are the names the ActionScript side calls; each call builds a new map with new
        // function objects.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "setUserConsent", new SetUserConsentFunction() );

        return functionMap;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results are forwarded only once the controller exists.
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
            // Maps each AIR activity state to the matching listener method on the controller; any
            // state not listed falls to default and is ignored.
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
        // Configuration changes follow the same rule: dropped until the controller has been
        // created.
        if ( _controller != null )
        {
            _controller.onConfigurationChanged( newConfig );
        }
    }

}
