/*
 * Thin wrapper over the Tapjoy SDK that reports the SDK's version and passes user consent on to
 * it. Any exception from the consent call goes to Errors.handleException and does not reach the
 * caller. Lifecycle hooks are inherited from ActivityStateListener.
 */
package com.elsarix.extension.admob.tapjoy.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.tapjoy.utils.Errors;
import com.tapjoy.Tapjoy;

public class TapJoyController
        extends ActivityStateListener
{
    public static final String TAG = "TapJoyController";

    ////////////////////////////////////////////////////////
    //  VARIABLES
    //

    private IExtensionContext _extContext;

    ////////////////////////////////////////////////////////
    //  METHODS
    //

    public TapJoyController( IExtensionContext context )
    {
        _extContext = context;
    }

    public String version()
    {
        // Read from the bundled SDK at runtime rather than fixed in code.
        return Tapjoy.getVersion();
    }

    public void dispose()
    {

    }

    ////////////////////////////////////////////////////////
    //  CONSENT
    //

    public void setUserConsent( boolean consent )
    {
        try
        {
            // Tapjoy takes consent as a string, so true becomes "1" and false becomes "0".
            Tapjoy.setUserConsent( consent ? "1" : "0" );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }

}
