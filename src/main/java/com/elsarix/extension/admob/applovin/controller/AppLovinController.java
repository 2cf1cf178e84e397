/*
 * Turns the extension's AppLovin calls into AppLovin SDK calls. Initialization and both privacy
 * setters log the call and pass the Activity from the stored IExtensionContext to AppLovinSdk or
 * AppLovinPrivacySettings. The context given to the constructor must therefore return a usable
 * Activity by the time these methods run; version() is the only method that does not use the
 * context.
 */
package com.elsarix.extension.admob.applovin.controller;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.applovin.utils.Logger;

public class AppLovinController
    extends ActivityStateListener
{
    public static final String TAG                  = AppLovinController.class.getSimpleName();


    public AppLovinController( IExtensionContext context )
    {
       _extContext = context;
    }



    /**
     * Has nothing to release; AppLovinContext calls this before dropping the controller.
     */
    public void dispose()
    {
    }


	private IExtensionContext _extContext;

	
	
	// ----------------------------------------------------------------------------------------------------------------
	//	Methods
	// ----------------------------------------------------------------------------------------------------------------

	
    public String version()
    {
        // Reports the SDK's own VERSION constant, so the value follows the linked AppLovin
        // library.
        return AppLovinSdk.VERSION;
    }


    public void initializeSdk()
    {
        Logger.d( TAG, "initializeSdk()" );
        AppLovinSdk.initializeSdk( _extContext.getActivity() );
    }


    public void setHasUserConsent( boolean b )
    {
        Logger.d( TAG, "setHasUserConsent( %b )", b );
        AppLovinPrivacySettings.setHasUserConsent( b, _extContext.getActivity() );
    }


    public void setIsAgeRestrictedUser( boolean b )
    {
        Logger.d( TAG, "setIsAgeRestrictedUser( %b )", b );
        AppLovinPrivacySettings.setIsAgeRestrictedUser( b, _extContext.getActivity() );
    }
}
