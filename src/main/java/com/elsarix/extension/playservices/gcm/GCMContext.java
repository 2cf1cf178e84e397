package com.elsarix.extension.playservices.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The context that GCMExtension gives AIR. It has no functions of its own.
 */
public class GCMContext extends FREContext
{
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Empty, so ActionScript has nothing to call on this context.
        return new HashMap<String, FREFunction>();
    }

    @Override
    public void dispose()
    {
    }
}
