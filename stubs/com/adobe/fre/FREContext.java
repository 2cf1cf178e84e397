// Stand-in for the Adobe AIR runtime's FREContext. Status events go to the main looper and then to
// the host's listener, which the example and the tests set.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import air.com.adobe.appentry.AppEntry;

import java.util.Map;

public abstract class FREContext {

    /** The host side of status events: what ActionScript would receive. */
    public interface StatusEventListener {
        void onStatusEvent(FREContext context, String code, String level);
    }

    public static StatusEventListener statusEventListener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AppEntry.current;
    }

    public void dispatchStatusEventAsync(final String code, final String level) throws IllegalArgumentException, IllegalStateException {
        new Handler(Looper.getMainLooper()).post(() -> {
            StatusEventListener listener = statusEventListener;
            if (listener != null) {
                listener.onStatusEvent(this, code, level);
            }
        });
    }
}
