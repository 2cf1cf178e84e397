package io.pelradex.sdk.extensions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The Pelradex extension's initializer: AIR creates the bridge's context through it.
 */
public class PelradexExtension implements FREExtension {

    @Override
    public FREContext createContext(String type) {
        // Each call returns a new context; the type argument is not used.
        return new PelradexExtensionContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
    }
}
