/*
 * Returns the remote config controller's version to the runtime, wrapped in a new FREObject.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;

public class VersionFunction  implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // Stays null if wrapping fails, so the caller then receives null.
        FREObject version = null;
        try {
            // Relies on the context being a RemoteConfigContext; any other context type throws
            // ClassCastException here.
            version = FREObject.newObject( ((RemoteConfigContext) context).controller().version() );
        }
        catch (FREWrongThreadException e )
        {
            Errors.handleException( context, e );
        }
        return version;
    }
}
