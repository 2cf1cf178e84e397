/*
 * Owns one VungleController, created by controller() and discarded by dispose(). It passes the
 * controller's events to ActionScript through dispatchEvent. It maps three function names to their
 * handlers.
 */
package com.elsarix.extension.ironsource.vungle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.ironsource.vungle.controller.VungleController;
import com.elsarix.extension.ironsource.vungle.functions.ImplementationFunction;
import com.elsarix.extension.ironsource.vungle.functions.IsSupportedFunction;
import com.elsarix.extension.ironsource.vungle.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Context for the Vungle adapter extension; it only answers the adapter's information calls.
 */
public class VungleContext
        extends FREContext
        implements IExtensionContext
{
    private VungleController _controller = null;

    public VungleController controller()
    {
        if (_controller == null)
        {
            // The context passes itself so the controller can call back through IExtensionContext.
            _controller = new VungleController( this );
        }
        return _controller;
    }


    public void dispatchEvent( String code, String value )
    {
        try
        {
            // Exceptions are swallowed, so an event that cannot be dispatched is dropped without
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
            // Cleared so a second dispose does nothing and controller() builds a fresh controller.
            _controller = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map is built on every call. These keys are the exact names ActionScript must use.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }
}
