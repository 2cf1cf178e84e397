package com.elsarix.extension.firebase.remoteconfig.util;

import com.adobe.fre.FREContext;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;

public class Errors
{
    /**
     * Falls back to the extension's context, which may be null and then only prints.
     */
    public static void handleException( Throwable e )
    {
        // The context may be null, in which case the error is only printed.
        handleException( RemoteConfigExtension.context, e );
    }


    public static void handleException( FREContext ctx, Throwable e )
    {
        // Any FREContext will do; with null, the error is only printed.
        FREUtils.handleException( ctx, e );
    }
}
