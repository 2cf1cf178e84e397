// Stand-in for the Pelradex SDK's config manager: debug mode is the app's own debuggable flag.
package io.pelradex.sdk.config.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class PelradexConfigManager {
    private final Context context;

    private PelradexConfigManager(Context context) {
        this.context = context;
    }

    public static PelradexConfigManager getInstance(Context context) {
        return new PelradexConfigManager(context);
    }

    public boolean isDebugModeEnabled() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
