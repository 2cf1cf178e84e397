/*
 * Passes a string and a Boolean, in that order, to the controller's setPrivacyFrameworkRequired
 * and returns null.
 */
package com.elsarix.extension.admob.adcolony.functions.appoptions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.admob.adcolony.AdColonyContext;
import com.elsarix.core.utils.FREUtils;

public class SetPrivacyFrameworkRequiredFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ((AdColonyContext) context).controller().setPrivacyFrameworkRequired( args[0].getAsString(), args[1].getAsBool() );
        }
        catch (Exception e)
        {
            // A missing argument, or a second argument that getAsBool cannot read, lands here and
            // is dispatched as extension:error.
            FREUtils.handleException( context, e );
        }
        return result;
    }
}
