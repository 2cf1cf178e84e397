package com.elsarix.extension.admob.tapjoy.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.admob.tapjoy.TapJoy;

public class Errors
{
	/**
	 * Falls back to the extension's context, which may be null and then only prints.
	 */
	public static void handleException( Throwable e )
	{
		handleException( TapJoy.context, e );
	}
	
	
	public static void handleException( IExtensionContext ctx, Throwable e )
	{
		// Shares the Vungle adapter's handler, so errors are reported the same way there.
		com.elsarix.extension.ironsource.vungle.utils.Errors.handleException( ctx, e );
	}
}
