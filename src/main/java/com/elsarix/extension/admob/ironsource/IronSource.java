package com.elsarix.extension.admob.ironsource;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR creates the context through it. The context is kept so that
 * code without one (the single-argument error handler) can still reach it.
 */
public class IronSource implements FREExtension
{
    /**
     * Replaced by every createContext, so it holds the latest context, and null after dispose.
     */
    public static IronSourceContext context;

    @Override
    public FREContext createContext( String id )
    {
        IronSourceContext extContext = new IronSourceContext();
        // Kept before it is returned, so the single-argument handler can reach it.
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
