/*
 * Serves as the AIR native-extension context for AdColony. getFunctions exposes named FREFunction
 * handlers, and an AdColonyController created on demand by controller() does the AdColony work.
 * Activity results and lifecycle state changes reach the controller only after controller() has
 * created it; anything that arrives earlier is dropped. Events go back to the AIR side through
 * dispatchEvent. dispose releases the controller, so the next controller() call builds a fresh
 * one.
 */
package com.elsarix.extension.admob.adcolony;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.adcolony.controller.AdColonyController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.adcolony.functions.VersionFunction;
import com.elsarix.extension.admob.adcolony.functions.appoptions.SetPrivacyConsentStringFunction;
import com.elsarix.extension.admob.adcolony.functions.appoptions.SetPrivacyFrameworkRequiredFunction;

import java.util.HashMap;
import java.util.Map;

public class 	AdColonyContext 
	    extends FREContext
    	implements  IExtensionContext,
					ActivityResultCallback,
                    StateChangeCallback
{
	public static final String TAG                  = "AdColonyContext";

	private AndroidActivityWrapper _aaw;
	
	private AdColonyController _controller = null;
    /**
     * Creates the controller on the first call and returns that same instance until dispose clears
     * it; the callbacks below pass nothing to a controller until this has run once.
     */
    public AdColonyController controller()
    {
        if (_controller == null)
        {
            _controller = new AdColonyController( this );
        }
        return _controller;
    }
    
    
	// ----------------------------------------------------------------------------------------------------------------
	//	FREContext lifecycle
	// ----------------------------------------------------------------------------------------------------------------
	
	
	public void dispatchEvent( String code, String value )
	{
		// Any exception from dispatchStatusEventAsync is caught and discarded, so a failed
		// dispatch is silent and the caller gets no signal.
		try
		{
			dispatchStatusEventAsync( code, value );
		}			
		catch (Exception e)
		{
		}
	}
	
	
	public void dispose()
	{
		// _aaw is never assigned in this class, so this block only runs if something
		// else sets it.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		// Nulling the controller after disposing it makes a later controller() call build a new
		// instance instead of reusing the disposed one.
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}
	

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// A new map is built on every call; each key is the name the AIR side uses to call the
		// native function, so renaming a key breaks that call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		// The isSupported and implementation handlers are the classes from the ironsource.vungle
		// functions package, not classes from the AdColony package.
		functionMap.put( "isSupported",                             new IsSupportedFunction() );
        functionMap.put( "version",                                 new VersionFunction() );
        functionMap.put( "implementation", 							new ImplementationFunction() );
		functionMap.put( "adColonyAppOptions_setPrivacyFrameworkRequired",	new SetPrivacyFrameworkRequiredFunction() );
		functionMap.put( "adColonyAppOptions_setPrivacyConsentString", 		new SetPrivacyConsentStringFunction() );

        return functionMap;
	}

	
	// ----------------------------------------------------------------------------------------------------------------
	//	ActivityResultCallback
	// ----------------------------------------------------------------------------------------------------------------
	
	
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
        // Results that arrive before the controller exists are dropped, not queued.
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
	}

    
    // ----------------------------------------------------------------------------------------------------------------
    //	StateChangeCallback
    // ----------------------------------------------------------------------------------------------------------------
    

	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
        if (_controller != null)
        {
            // Only the six listed states reach the controller; any other state value falls into
            // default and is ignored.
            switch (state)
            {
                default:
                    break;
                case STARTED:
                    _controller.onStart();
                    break;
                case STOPPED:
                    _controller.onStop();
                    break;
                case PAUSED:
                    _controller.onPause();
                    break;
                case RESTARTED:
                    _controller.onRestart();
                    break;
                case DESTROYED:
                    _controller.onDestroy();
                    break;
                case RESUMED:
                    _controller.onResume();
                    break;
            }
        }
	}
	
	public void onConfigurationChanged( Configuration conf )
	{
		_controller.onConfigurationChanged( conf );
	}

}
