// Stand-in for the Pelradex SDK's more-apps state: the more-apps data from the config, once requested.
package io.pelradex.sdk.ads.internal;

import org.json.JSONObject;

public class PelradexMoreAppsManager {
    private static final PelradexMoreAppsManager INSTANCE = new PelradexMoreAppsManager();

    public JSONObject pelradexMoreAppsObject;
    public boolean isMoreAppsEnabled;

    public static PelradexMoreAppsManager getInstance() {
        return INSTANCE;
    }
}
