// Stand-in for the Pelradex SDK's response to a tracked event, built from that event.
package io.pelradex.sdk.events.response;

import io.pelradex.sdk.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEvent {
    public String name;
    public String action = "receive";
    public JSONObject data;

    public ResponseEvent(Event event) {
        name = event.getName();
        data = event.customData;
    }

    public String toJSONString(boolean pretty) {
        try {
            JSONObject json = new JSONObject().put("name", name).put("action", action).put("data", data);
            return pretty ? json.toString(2) : json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
