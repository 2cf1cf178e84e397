// Stand-in for Firebase Remote Config's info: the settings in force and the last fetch.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private final FirebaseRemoteConfigSettings settings;
    private final long fetchTimeMillis;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings, long fetchTimeMillis) {
        this.settings = settings;
        this.fetchTimeMillis = fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getLastFetchStatus() {
        // Never reports a failed or throttled fetch, unlike Firebase.
        return fetchTimeMillis < 0 ? LAST_FETCH_STATUS_NO_FETCH_YET : LAST_FETCH_STATUS_SUCCESS;
    }
}
