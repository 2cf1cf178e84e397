/*
 * Holds at most one RemoteConfigController, made by controller() and released by dispose(). It
 * offers ActionScript one function, version. dispatchEvent lets the controller raise status events
 * without handling exceptions itself.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.remoteconfig.controller.RemoteConfigController;
import com.elsarix.extension.firebase.remoteconfig.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Context for the Remote Config extension; the controller is created on first use.
 */
public class RemoteConfigContext
        extends FREContext
        implements IExtensionContext
{
    private RemoteConfigController _controller = null;

    public RemoteConfigController controller()
    {
        // After dispose clears the field, the next call builds a fresh controller.
        if (_controller == null)
        {
            _controller = new RemoteConfigController( this );
        }
        return _controller;
    }


    public void dispatchEvent( String code, String value )
    {
        try
        {
            // Exceptions from dispatching are swallowed, so a failed event is dropped without
            // notice.
            dispatchStatusEventAsync( code, value );
        }
        catch (Exception e)
        {
        }
    }


    @Override
    public void dispose()
    {
        if (_controller != null)
        {
            _controller.dispose();
            // Cleared so that a second dispose does not dispose the controller again, and so
            // controller() builds a new one.
            _controller = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Builds a new map on every call; its keys are the names ActionScript calls.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put( "version", new VersionFunction() );
        return functionMap;
    }
}
