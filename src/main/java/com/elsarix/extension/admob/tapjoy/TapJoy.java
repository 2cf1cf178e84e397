package com.elsarix.extension.admob.tapjoy;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer: AIR creates the context through it. The context is kept so that
 * code without one (the single-argument error handler) can still reach it.
 */
public class TapJoy implements FREExtension
{
    /**
     * Replaced by every createContext, so it holds the latest context, and null after dispose.
     */
    public static TapJoyContext context;

    @Override
    public FREContext createContext( String id )
    {
        TapJoyContext extContext = new TapJoyContext();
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
