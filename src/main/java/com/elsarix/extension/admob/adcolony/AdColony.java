package com.elsarix.extension.admob.adcolony;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.core.utils.IExtensionContext;

/**
 * The extension's initializer: AIR creates the context through it. The context is kept so that
 * code without one (the single-argument error handler) can still reach it.
 */
public class AdColony implements FREExtension
{
    /**
     * Replaced by every createContext, so it holds the latest context, and null after dispose.
     */
    public static IExtensionContext context;

    @Override
    public FREContext createContext( String id )
    {
        AdColonyContext extContext = new AdColonyContext();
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
