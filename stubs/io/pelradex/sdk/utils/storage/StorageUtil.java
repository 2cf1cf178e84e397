// Stand-in for the Pelradex SDK's storage: the app's "pelradex" SharedPreferences.
package io.pelradex.sdk.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageUtil {
    private final SharedPreferences prefs;

    public StorageUtil(Context context) {
        prefs = context.getSharedPreferences("pelradex", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
