// Stand-in for the Pelradex SDK's tracked event: a name and its custom data.
package io.pelradex.sdk.events;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private String name;
    public JSONObject customData = new JSONObject();

    public Event(Context context) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private void put(String key, Object value) {
        try {
            customData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addCustomData(String key, String value) {
        put(key, value);
    }

    public void addCustomData(String key, int value) {
        put(key, value);
    }

    public void addCustomData(String key, long value) {
        put(key, value);
    }

    public void addCustomData(String key, double value) {
        put(key, value);
    }

    public void addCustomData(String key, boolean value) {
        put(key, value);
    }

    public void addCustomData(String key, JSONObject value) {
        put(key, value);
    }

    public void addCustomData(String key, JSONArray value) {
        put(key, value);
    }

    /** The value as text, or null when the key is absent. */
    public String getCustomDataAsString(String key) {
        return customData.has(key) ? customData.optString(key) : null;
    }

    public boolean getCustomDataAsBoolean(String key) {
        return customData.optBoolean(key, false);
    }
}
