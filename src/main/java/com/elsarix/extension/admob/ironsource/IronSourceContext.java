/*
 * Serves as the AIR native-extension context for IronSource. getFunctions exposes named handlers,
 * and an IronSourceController created on demand by controller() receives the activity callbacks.
 * The context registers itself with the AIR activity wrapper in its constructor, but each callback
 * is passed on only when the controller already exists, so anything arriving earlier is dropped.
 * dispose unregisters from the wrapper and releases the controller.
 */
package com.elsarix.extension.admob.ironsource;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.ironsource.controller.IronSourceController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.admob.ironsource.functions.SetConsentFunction;
import com.elsarix.extension.admob.ironsource.functions.ValidateIntegrationFunction;
import com.elsarix.extension.admob.ironsource.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class IronSourceContext
	    extends FREContext
    	implements  IExtensionContext,
					ActivityResultCallback,
                    StateChangeCallback
{
	public static final String TAG                  	= "IronSourceContext";
    public static final String VERSION                 	= "1.0";
    public static final String IMPLEMENTATION           = "Android";
	
	private AndroidActivityWrapper _aaw;
	
	private IronSourceController _controller = null;
    /**
     * Creates one controller per context and returns it until dispose clears it; after dispose, a
     * call here creates a new controller, but with the wrapper unregistered that controller gets
     * no activity callbacks.
     */
    public IronSourceController controller()
    {
        if (_controller == null)
        {
            _controller = new IronSourceController( this );
        }
        return _controller;
    }
    
    
	// ----------------------------------------------------------------------------------------------------------------
	//	FREContext lifecycle
	// ----------------------------------------------------------------------------------------------------------------
	
	
	public IronSourceContext()
	{
		// Registering in the constructor means this context gets callbacks from the moment it is
		// created; dispose must run to remove both registrations, otherwise the wrapper keeps
		// them.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();	
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}

	
	public void dispatchEvent( String code, String value )
	{
		// Exceptions from dispatchStatusEventAsync are caught and discarded, so a failed dispatch
		// gives the caller no signal.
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
		// Both listeners are removed before _aaw is nulled, and the null check makes this step do
		// nothing on a second dispose call.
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
	}
	

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// Each call builds a new map; the keys are the names the AIR side calls, and isSupported
		// and implementation use the handler classes from the ironsource.vungle functions package.
		Map<String, FREFunction> functionMap = new HashMap<>();
		
        functionMap.put( "isSupported", 		new IsSupportedFunction() );
        functionMap.put( "version", 	        new VersionFunction() );
        functionMap.put( "implementation", 		new ImplementationFunction() );
        functionMap.put( "setConsent", 	        new SetConsentFunction() );
		functionMap.put( "validateIntegration",	new ValidateIntegrationFunction() );

        return functionMap;
	}

	
	// ----------------------------------------------------------------------------------------------------------------
	//	ActivityResultCallback
	// ----------------------------------------------------------------------------------------------------------------
	
	
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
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
            // Only the six listed states are passed on; any other state falls into default and is
            // ignored.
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
		// Configuration changes are dropped in the same way until controller() has created the
		// controller.
		if (_controller != null)
		{
			_controller.onConfigurationChanged( conf );
		}
	}

}
