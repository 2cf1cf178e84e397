// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.google.dynamiclinks;

import org.json.JSONObject;

public class DeepLinkCallbacks {
    private final OnDeepLinkListener listener;

    public DeepLinkCallbacks(OnDeepLinkListener listener) {
        this.listener = listener;
    }

    public void deepLinkReceived(String url, JSONObject payload) {
        if (listener != null) {
            listener.onDeepLinkReceived(url, payload);
        }
    }
}
