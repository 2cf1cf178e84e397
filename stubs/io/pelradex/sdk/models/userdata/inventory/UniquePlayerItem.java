// Stand-in for the Pelradex SDK's unique item: one instance of an item, with its own id and properties.
package io.pelradex.sdk.models.userdata.inventory;

import com.google.gson.JsonObject;

public class UniquePlayerItem extends PlayerItem {
    private String uniqueId;
    private String status;
    private JsonObject uniqueProperties;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JsonObject getUniqueProperties() {
        return uniqueProperties;
    }
}
