// Stand-in for the Spil SDK's response to a tracked event, built from that event.
package com.ixdanix.spilsdk.events.response;

import com.ixdanix.spilsdk.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEvent {
    public String name;
    public String action = "receive";
    public JSONObject customData;

    public ResponseEvent(Event event) {
        name = event.getName();
        customData = event.getCustomData();
    }

    public String toJSONString(boolean pretty) {
        try {
            JSONObject json = new JSONObject().put("name", name).put("action", action).put("data", customData);
            return pretty ? json.toString(2) : json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
