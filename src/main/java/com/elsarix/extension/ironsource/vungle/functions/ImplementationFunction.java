/*
 * Native function that answers every call with the platform name "Android" as a string, ignoring
 * its arguments.
 */
package com.elsarix.extension.ironsource.vungle.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.ironsource.vungle.utils.Errors;

public class ImplementationFunction
		implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject( "Android" );
		}
		catch (Exception e)
		{
			// On failure the error goes to the calling context, cast to IExtensionContext, and
			// null is returned.
			Errors.handleException( ( (IExtensionContext) context ), e );
		}
		return result;
	}
	
}
