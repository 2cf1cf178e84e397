/*
 * Reads the first argument as a Boolean, passes it to the controller's setHasUserConsent and
 * returns null.
 */
package com.elsarix.extension.admob.applovin.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.admob.applovin.AppLovinContext;
import com.elsarix.core.utils.FREUtils;

public class SetHasUserConsentFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ((AppLovinContext) context).controller().setHasUserConsent( args[0].getAsBool() );
        }
        catch (Exception e)
        {
            // A missing or non-Boolean argument throws above and is dispatched here as
            // extension:error.
            FREUtils.handleException( context, e );
        }
        return result;
    }
}
