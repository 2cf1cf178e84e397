// Stand-in for the Pelradex SDK's listener that receives the response to a tracked event.
package io.pelradex.sdk.events;

import io.pelradex.sdk.events.response.ResponseEvent;

public interface EventActionListener {
    void onResponse(ResponseEvent event);
}
