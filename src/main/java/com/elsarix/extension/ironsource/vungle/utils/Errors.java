/*
 * Reports a throwable by printing its stack trace and, when a context is present, dispatching an
 * "extension:error" event that carries the exception message.
 */
package com.elsarix.extension.ironsource.vungle.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.ironsource.vungle.Vungle;

public class Errors
{
	
	private static final boolean DEBUG_ENABLED = true;
	
	
	public static void handleException( Throwable e )
	{
		// Uses the static context held by Vungle; if that is null, only the stack trace is
		// printed.
		handleException( Vungle.context, e );
	}
	
	
	public static void handleException( IExtensionContext ctx, Throwable e )
	{
		try
		{
			e.printStackTrace();
			
			if (ctx != null)
			{
				String msg = "unknown";
				// Guarded on its own so a failing getMessage still leaves "unknown" as the
				// message.
				try
				{
					msg = ( e != null ) ? e.getMessage() : "unknown";
				}
				catch (Throwable e1)
				{
				}
				
				ctx.dispatchEvent( "extension:error", msg );
			}
		}
		catch (Exception e2)
		{
			e.printStackTrace();
		}
	}
	
}
