package com.elsarix.extension.googleanalytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR creates the context through it. The context is kept so that
 * code without one (the single-argument error handler) can still reach it.
 */
public class GoogleAnalyticsExtension implements FREExtension
{
    /**
     * Typed as FREContext, so event senders need no cast.
     */
    public static FREContext context;

    @Override
    public FREContext createContext( String id )
    {
        GoogleAnalyticsContext extContext = new GoogleAnalyticsContext();
        // Kept before it is returned, so the receiver and error handlers can reach it.
        context = extContext;
        return extContext;
    }

    @Override
    public void dispose()
    {
        // Events sent after this have no context.
        context = null;
    }

    @Override
    public void initialize() {}
}
