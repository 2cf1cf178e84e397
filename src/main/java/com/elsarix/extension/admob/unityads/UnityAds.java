package com.elsarix.extension.admob.unityads;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR creates the context through it. The context is kept so that
 * code without one (the single-argument error handler) can still reach it.
 */
public class UnityAds implements FREExtension
{
    /**
     * Replaced by every createContext, so it holds the latest context, and null after dispose.
     */
    public static UnityAdsContext context;

    @Override
    public FREContext createContext( String id )
    {
        UnityAdsContext extContext = new UnityAdsContext();
        // Kept before it is returned, so error handlers without a context can reach it.
        context = extContext;
        return extContext;
    }

    @Override
    public void dispose()
    {
        context = null;
    }

    @Override
    public void initialize() {}
}
