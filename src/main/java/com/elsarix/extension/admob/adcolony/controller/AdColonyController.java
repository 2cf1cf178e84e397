/*
 * Holds the AdColony work for the extension contexts. The two privacy setters pass their framework
 * name and value straight to the app options object returned by
 * AdColonyMediationAdapter.getAppOptions(), and the other methods return fixed values.
 */
package com.elsarix.extension.admob.adcolony.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;

public class AdColonyController
    extends ActivityStateListener
{
    public static final String TAG                  = "AdColonyController";

    
    public AdColonyController( IExtensionContext context )
    {
       // The context is stored but is not used by any method of this class.
       _extContext = context;
    }
    

    
    /**
     * Holds nothing that needs releasing; the owning contexts call this before dropping their
     * reference.
     */
    public void dispose()
    {
    }

    
	private IExtensionContext _extContext;

	
	
	// ----------------------------------------------------------------------------------------------------------------
	//	Methods
	// ----------------------------------------------------------------------------------------------------------------


    public boolean isSupported()
    {
        // Support is reported unconditionally, and AdColonyUnityPlugin.isSupported returns this
        // value unchanged.
        return true;
    }


    public void setPrivacyFrameworkRequired( String privacyFramework, boolean b )
    {
        AdColonyMediationAdapter.getAppOptions().setPrivacyFrameworkRequired( privacyFramework, b );
    }


    public void setPrivacyConsentString( String privacyFramework, String s )
    {
        AdColonyMediationAdapter.getAppOptions().setPrivacyConsentString( privacyFramework, s );
    }


    public String version()
    {
        return "4.8.0";
    }

}
