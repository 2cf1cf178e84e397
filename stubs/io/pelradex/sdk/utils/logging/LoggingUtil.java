// Stand-in for the Pelradex SDK's logger.
package io.pelradex.sdk.utils.logging;

import android.util.Log;

public class LoggingUtil {
    public static void d(String message) {
        Log.d("Pelradex", message);
    }

    public static void i(String message) {
        Log.i("Pelradex", message);
    }

    public static void w(String message) {
        Log.w("Pelradex", message);
    }
}
