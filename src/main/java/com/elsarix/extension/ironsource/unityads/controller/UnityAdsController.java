/*
 * Minimal Unity Ads controller that stores its extension context and reports a fixed version
 * string; beyond the lifecycle hooks inherited from ActivityStateListener it makes no SDK calls.
 */
package com.elsarix.extension.ironsource.unityads.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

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

    public String getVersion()
    {
        // Hard-coded; the Unity Ads SDK is not queried for its version.
        return "4.3.23";
    }

    public void dispose()
    {

    }

}
