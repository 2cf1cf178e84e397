/*
 * Holds the extension context handed in at construction and reports the extension as supported;
 * dispose has no work to do.
 */
package com.elsarix.extension.ironsource.vungle.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class VungleController
	extends ActivityStateListener
{
	
	public static final String TAG = "VungleController";
	
	
    public VungleController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose()
    {
    }

	
	/**
	 * Returns true on every call, with no device or platform check.
	 */
	public boolean isSupported()
	{
		return true;
	}

	
	////////////////////////////////////////////////////////////////////////
    //
    //  VARIABLES
    //
    ////////////////////////////////////////////////////////////////////////
    
    private IExtensionContext		_extContext;
    
    
}
