/*
 * Serves as the AIR native-extension context for AppLovin. getFunctions exposes named handlers,
 * and activity callbacks from the AIR activity wrapper are passed on to a list of
 * ActivityStateListener objects. The context registers with the wrapper in its constructor, but
 * the AppLovinController joins the listener list only when controller() first runs, so callbacks
 * before that reach no listener. dispose unregisters from the wrapper, disposes the controller and
 * empties the list.
 */
package com.elsarix.extension.admob.applovin;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.applovin.controller.AppLovinController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.admob.applovin.functions.InitializeSDKFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.applovin.functions.SetHasUserConsentFunction;
import com.elsarix.extension.admob.applovin.functions.SetIsAgeRestrictedUserFunction;
import com.elsarix.extension.admob.applovin.functions.VersionFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppLovinContext
        extends     FREContext
        implements  IExtensionContext,
                    ActivityResultCallback,
                    StateChangeCallback
{
    public static final String VERSION              = "1.0";
    public static final String IMPLEMENTATION       = "Android";


    // ----------------------------------------------------------------------------------------------------------------
    //	Lifecycle
    // ----------------------------------------------------------------------------------------------------------------


    private AndroidActivityWrapper _aaw;


    public AppLovinContext()
    {
        // Registering here means callbacks start arriving as soon as the context exists, whether
        // or not a controller has been created.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
        _stateListeners = new ArrayList<>();
    }


    public void dispatchEvent( String type, String json )
    {
        try
        {
            dispatchStatusEventAsync( type, json );
        }
        catch (Exception e)
        {
        }
    }


    public void dispose()
    {
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }

        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }

        // Clearing the list after the controller is disposed leaves later callbacks with no
        // listeners; the list itself stays non-null, so the loops below iterate over nothing
        // instead of failing.
        _stateListeners.clear();
    }



    private ArrayList<ActivityStateListener> _stateListeners;

    /**
     * There is no duplicate check: a listener added twice gets every callback twice, and listeners
     * are called in the order they were added.
     */
    public void addStateListener( ActivityStateListener stateListener )
    {
        _stateListeners.add( stateListener );
    }


    private AppLovinController _controller;

    /**
     * The first call both creates the controller and registers it as a state listener, which is
     * the only way it receives activity callbacks; after dispose, a new call creates and registers
     * a fresh controller, though the wrapper no longer calls this context.
     */
    public AppLovinController controller()
    {
        if (_controller == null)
        {
            _controller = new AppLovinController( this );
            addStateListener( _controller );
        }
        return _controller;
    }


    // ----------------------------------------------------------------------------------------------------------------
    //	Functions
    // ----------------------------------------------------------------------------------------------------------------


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Keys are the function names called from the AIR side; initializeSdk, setHasUserConsent
        // and setIsAgeRestrictedUser have the same names as methods of AppLovinController.
        Map<String, FREFunction> functionMap = new HashMap<>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "initializeSdk", new InitializeSDKFunction() );
        functionMap.put( "setHasUserConsent", new SetHasUserConsentFunction() );
        functionMap.put( "setIsAgeRestrictedUser", new SetIsAgeRestrictedUserFunction() );

        return functionMap;
    }


    // ----------------------------------------------------------------------------------------------------------------
    //	Callbacks
    // ----------------------------------------------------------------------------------------------------------------


    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Every registered listener gets the result, not only the one that started the request, so
        // each listener has to check requestCode itself.
        for( ActivityStateListener listener : _stateListeners )
        {
            listener.onActivityResult( requestCode, resultCode, data );
        }
    }


    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        for( ActivityStateListener listener : _stateListeners )
        {
            // The switch runs once per listener; states other than the six listed are ignored for
            // every listener.
            switch (state)
            {
                default:
                    break;
                case STARTED:
                    listener.onStart();
                    break;
                case STOPPED:
                    listener.onStop();
                    break;
                case PAUSED:
                    listener.onPause();
                    break;
                case RESTARTED:
                    listener.onRestart();
                    break;
                case DESTROYED:
                    listener.onDestroy();
                    break;
                case RESUMED:
                    listener.onResume();
                    break;
            }
        }
    }


    public void onConfigurationChanged( Configuration conf )
    {
        for( ActivityStateListener listener : _stateListeners )
        {
            listener.onConfigurationChanged( conf );
        }
    }
}
