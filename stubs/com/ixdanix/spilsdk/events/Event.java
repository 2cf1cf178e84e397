// Stand-in for the Spil SDK's tracked event: a name and its custom data.
package com.ixdanix.spilsdk.events;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private String name;
    private final JSONObject customData = new JSONObject();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public JSONObject getCustomData() {
        return customData;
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

    public void addCustomData(String key, boolean value) {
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

    public void addCustomData(String key, JSONObject value) {
        put(key, value);
    }

    public void addCustomData(String key, JSONArray value) {
        put(key, value);
    }
}
