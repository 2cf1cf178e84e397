// Stand-in for the Spil SDK's listener that receives the response to a tracked event.
package com.ixdanix.spilsdk.events;

import com.ixdanix.spilsdk.events.response.ResponseEvent;

public interface EventActionListener {
    void onResponse(ResponseEvent event);
}
