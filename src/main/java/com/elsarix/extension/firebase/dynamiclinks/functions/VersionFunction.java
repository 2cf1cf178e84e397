/*
 * Reports a fixed version string, "22.0.0", to the calling runtime as an FREObject. If the object
 * can't be created on the current thread, FREUtils handles the error and null is returned.
 */
package com.elsarix.extension.firebase.dynamiclinks.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class VersionFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            result = FREObject.newObject( "22.0.0" );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }
        // Null only when the FREObject conversion threw.
        return result;
    }
}
