/*
 * Creates the Remote Config context and keeps the newest one in a static field. The one-argument
 * Errors.handleException falls back on that field, and dispose clears it.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The Remote Config extension's initializer.
 */
public class RemoteConfigExtension implements FREExtension
{
    public static final String ID = "com.elsarix.firebase.remoteconfig";

    public static RemoteConfigContext context;

    @Override
    public FREContext createContext( String id )
    {
        // Each call replaces the stored context, so the field refers to the latest one.
        context = new RemoteConfigContext();
        return context;
    }

    @Override
    public void dispose()
    {
        context = null;
    }

    @Override
    public void initialize() {}
}
