package com.elsarix.extension.nativewebview.controller.webview;

import java.util.Map;
import java.util.Set;

public class LinkTargetAction
{
	
	/**
	 * ordinary inline behaviour
	 */
	public static final String	DEFAULT			= "default";
	
	/**
	 * show link in the current WebView
	 */
	public static final String	CURRENT_WEBVIEW	= "currentWebView";
	
	/**
	 * open a modal popup using a second webview
	 */
	public static final String	POPUP			= "popup";
	
	/**
	 * open link in the system browser
	 */
	public static final String	SYSTEM_BROWSER	= "systemBrowser";
	
	/**
	 * does not perform the action
	 */
	public static final String	BLOCK			= "block";
	
	
	
	/**
	 * @param actionType    The user defined action for the link
	 * @param actionParams  Additional parameters for the action
	 *
	 * @return Whether the action defined requires the creation of a
	 * multiple window
	 */
	public static boolean requiresMultipleWindows( String actionType, Map<String,String> actionParams )
	{
		// Initial value is always overwritten by the switch below.
		boolean multipleWindow = true;
		// Throws NullPointerException for a null actionType, since switching on a null string
		// fails.
		switch (actionType)
		{
			case SYSTEM_BROWSER:
			case CURRENT_WEBVIEW:
			case BLOCK:
			case POPUP:
				multipleWindow = true;
				break;
			
			case DEFAULT:
			// Unknown action strings are treated like default and need no extra window.
			default:
				multipleWindow = false;
				break;
		}
		return multipleWindow;
	}
	
	
	
	/**
	 * Returns the action of the first filter found inside the url, or null with no filters or no
	 * match.
	 */
	public static String actionForUrl( String url, Map<String,String> filterParams )
	{
		String actionType = null;
		if (filterParams != null)
		{
			Set<String> keys = filterParams.keySet();
			// Map iteration order decides which filter wins when several match.
			for (String filter : keys)
			{
				// Plain substring test, not a pattern; a null url throws here.
				if (url.contains( filter ))
				{
					actionType = filterParams.get( filter );
					break;
				}
			}
		}
		return actionType;
	}
	
}
