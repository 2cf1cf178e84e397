/*
 * Passes GDPR consent to Unity Ads by writing a metadata entry tied to the context's activity.
 * Unlike the other controllers' consent setters, it has no try/catch, so any exception from the
 * metadata calls reaches the caller.
 */
package com.elsarix.extension.admob.unityads.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.unityads.utils.Logger;
import com.unity3d.ads.metadata.MetaData;

public class UnityAdsController
        extends ActivityStateListener
{
    public static final String TAG = "UnityAdsController";

    ////////////////////////////////////////////////////////
    //  VARIABLES
    //

    private IExtensionContext _extContext;

    ////////////////////////////////////////////////////////
    //  METHODS
    //

    public UnityAdsController( IExtensionContext context )
    {
        _extContext = context;
    }

    public void dispose()
    {

    }

    ////////////////////////////////////////////////////////
    //  CONSENT
    //

    public void setConsent( boolean consent )
    {
        Logger.d( TAG, "setConsent( %b )", consent );
        // The metadata object is built from the activity, so the context must supply one when
        // consent is set.
        final MetaData gdprPrivacy = new MetaData( _extContext.getActivity() );
        gdprPrivacy.set( "gdpr.consent", consent );
        // set only stages the value in the MetaData object; commit hands it to the SDK.
        gdprPrivacy.commit();
    }

}
