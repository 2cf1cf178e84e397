package com.ixdanix.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The Spil extension's initializer: AIR creates the bridge's context through it.
 */
public class SpilExtension implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		// A new context on every call, and none is kept; the type is ignored.
		return new SpilExtensionContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
