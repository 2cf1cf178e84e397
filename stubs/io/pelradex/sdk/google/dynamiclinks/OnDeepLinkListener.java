// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.google.dynamiclinks;

import org.json.JSONObject;

public interface OnDeepLinkListener {
    void onDeepLinkReceived(String url, JSONObject payload);
}
