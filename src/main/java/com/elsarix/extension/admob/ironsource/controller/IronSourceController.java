/*
 * Wraps IronSource SDK calls for one extension context: it forwards the consent flag, runs the
 * SDK's integration check against the context's activity, and relays pause and resume to
 * IronSource. The consent and validation calls catch any exception and hand it to
 * Errors.handleException, so failures never reach the caller. Each activity lookup goes through
 * the IExtensionContext stored at construction, and the lifecycle relays are skipped when that
 * context is null.
 */
package com.elsarix.extension.admob.ironsource.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.ironsource.utils.Errors;
import com.elsarix.extension.admob.ironsource.utils.Logger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceController
        extends ActivityStateListener
{
    public static final String TAG = "IronSourceController";

    ////////////////////////////////////////////////////////
    //  VARIABLES
    //

    private IExtensionContext _extContext;

    ////////////////////////////////////////////////////////
    //  METHODS
    //

    public IronSourceController( IExtensionContext context )
    {
        _extContext = context;
    }

    public String version()
    {
        // Fixed string returned as is; the SDK is not asked for its version at runtime.
        return "7.2.6";
    }

    /**
     * The controller opens nothing of its own, so there is nothing to release here.
     */
    public void dispose()
    {

    }

    ////////////////////////////////////////////////////////
    //  CONSENT
    //

    public void setConsent( boolean consent )
    {
        Logger.d( TAG, "setConsent( %s )", consent ? "true" : "false" );
        try
        {
            IronSource.setConsent( consent );
        }
        catch ( Exception e )
        {
            // The exception is reported and swallowed, so the caller returns normally even if
            // consent was not applied.
            Errors.handleException( e );
        }
    }


    ////////////////////////////////////////////////////////
    //  VALIDATION / TESTING
    //

    public void validateIntegration()
    {
        try
        {
            // Runs the SDK's own check of the app's IronSource setup against the current activity.
            IntegrationHelper.validateIntegration( _extContext.getActivity() );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }


    ////////////////////////////////////////////////////////
    //  LIFECYCLE
    //

    @Override
    public void onPause()
    {
        // Call the respective IronSource's lifecycle methods
        if ( _extContext != null )
        {
            // Skipped when no context was supplied, so a controller built with null does not throw
            // on pause.
            IronSource.onPause( _extContext.getActivity() );
        }
    }

    @Override
    public void onResume()
    {
        // Call the respective IronSource's lifecycle methods
        if ( _extContext != null )
        {
            IronSource.onResume( _extContext.getActivity() );
        }
    }

}
