// Stand-in for the Pelradex SDK's ad tracking: each more-apps display and close is tracked as an event.
package io.pelradex.sdk.ads;

import android.content.Context;

import io.pelradex.sdk.PelradexSDK;
import io.pelradex.sdk.events.Event;

public class AdEvents {
    private static void track(Context context, String action) {
        Event event = new Event(context);
        event.setName(action);
        event.addCustomData("network", "Pelradex");
        event.addCustomData("adType", "moreApps");
        PelradexSDK.getInstance(context).trackEvent(event, null);
    }

    public static void moreAppsDidDisplay(Context context) {
        track(context, "adDisplay");
    }

    public static void moreAppsDidClose(Context context) {
        track(context, "adFinished");
    }
}
