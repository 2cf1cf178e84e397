// Stand-in for the Pelradex SDK's in-app purchase event.
package io.pelradex.sdk.events.internal;

import android.content.Context;

import io.pelradex.sdk.events.Event;

public class IAPEvent extends Event {
    public IAPEvent(Context context) {
        super(context);
    }

    public void setIAPPurchasedEvent() {
        setName("iapPurchased");
    }
}
