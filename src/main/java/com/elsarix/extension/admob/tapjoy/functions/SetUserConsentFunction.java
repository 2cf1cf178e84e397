/*
 * Reads the first argument as a Boolean, passes it to the TapJoy controller's setUserConsent and
 * returns null.
 */
package com.elsarix.extension.admob.tapjoy.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.tapjoy.TapJoyContext;
import com.elsarix.extension.admob.tapjoy.utils.Errors;

public class SetUserConsentFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ((TapJoyContext) context).controller().setUserConsent( args[0].getAsBool() );
        }
        catch (Exception e)
        {
            // Failures go to the TapJoy Errors helper, with the context passed as an
            // IExtensionContext rather than an FREContext.
            Errors.handleException( (IExtensionContext) context, e );
        }
        return result;
    }
}
