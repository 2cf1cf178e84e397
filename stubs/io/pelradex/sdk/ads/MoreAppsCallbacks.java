// Stand-in for the Pelradex SDK's more-apps callbacks. The AIR bridge registers no listener for
// them, so they only log.
package io.pelradex.sdk.ads;

import io.pelradex.sdk.utils.logging.LoggingUtil;

public class MoreAppsCallbacks {
    public void MoreAppsStart(String adType) {
        LoggingUtil.d("More apps started: " + adType);
    }

    public void MoreAppsNotAvailable(String adType) {
        LoggingUtil.d("More apps not available: " + adType);
    }

    public void MoreAppsFinished(String network, String adType, String reason) {
        LoggingUtil.d("More apps finished: " + network + " " + adType + " " + reason);
    }
}
