/*
 * Reads the first argument as a Boolean, passes it to the IronSource controller's setConsent and
 * returns null.
 */
package com.elsarix.extension.admob.ironsource.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.ironsource.IronSourceContext;
import com.elsarix.extension.admob.ironsource.utils.Errors;

public class SetConsentFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ((IronSourceContext) context).controller().setConsent( args[0].getAsBool() );
        }
        catch (Exception e)
        {
            // Failures go to the IronSource Errors helper, which hands the context on as an
            // IExtensionContext rather than through FREUtils directly.
            Errors.handleException( (IExtensionContext) context, e );
        }
        return result;
    }
}
