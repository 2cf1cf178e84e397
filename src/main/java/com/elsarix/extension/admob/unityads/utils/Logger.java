/*
 * Debug logging under the Unity Ads extension's id, through LogUtil.
 */
package com.elsarix.extension.admob.unityads.utils;

import com.elsarix.core.utils.LogUtil;

public class Logger
{
	public static void d( String tag, String fmt, Object... args )
	{
		LogUtil.d( "com.elsarix.UnityAds", tag, fmt, args );
	}
}
