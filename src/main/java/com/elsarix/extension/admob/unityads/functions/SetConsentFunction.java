/*
 * Reads the first argument as a Boolean, passes it to the Unity Ads controller's setConsent and
 * returns null.
 */
package com.elsarix.extension.admob.unityads.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.admob.unityads.UnityAdsContext;
import com.elsarix.core.utils.FREUtils;

public class SetConsentFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ((UnityAdsContext) context).controller().setConsent( args[0].getAsBool() );
        }
        catch (Exception e)
        {
            // A missing or non-Boolean argument throws above and is dispatched as extension:error.
            FREUtils.handleException( context, e );
        }
        return result;
    }
}
