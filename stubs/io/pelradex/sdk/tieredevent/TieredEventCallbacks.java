// Stand-in for the Pelradex SDK's tiered-event callbacks. The AIR bridge registers no listener for
// them, so they only log.
package io.pelradex.sdk.tieredevent;

import io.pelradex.sdk.utils.error.ErrorCodes;
import io.pelradex.sdk.utils.logging.LoggingUtil;

public class TieredEventCallbacks {
    public void tieredEventProgressOpen() {
        LoggingUtil.d("Tiered event progress open");
    }

    public void tieredEventProgressClosed() {
        LoggingUtil.d("Tiered event progress closed");
    }

    public void tieredEventsError(ErrorCodes error) {
        LoggingUtil.d("Tiered event error: " + error.getName());
    }
}
