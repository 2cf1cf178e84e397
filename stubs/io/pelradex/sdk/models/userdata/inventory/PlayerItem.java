// Stand-in for the Pelradex SDK's item in the inventory; a gacha holds content to open.
package io.pelradex.sdk.models.userdata.inventory;

import com.google.gson.JsonObject;

import io.pelradex.sdk.models.gamedata.gacha.GachaContent;

import java.util.ArrayList;

public class PlayerItem {
    private int id;
    private String name;
    private int initialValue;
    private int type;
    private int amount;
    private int delta;
    private int value;
    private String reportingName;
    private String displayName;
    private String displayDescription;
    private String imageUrl;
    private int overflow;
    private boolean isGacha;
    private ArrayList<GachaContent> content;
    private JsonObject properties;
    private int limit;
    private boolean isUnique;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public int getValue() {
        return value;
    }

    public String getReportingName() {
        return reportingName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setNames(String reportingName, String displayName) {
        this.reportingName = reportingName;
        this.displayName = displayName;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOverflow() {
        return overflow;
    }

    public void setOverflow(int overflow) {
        this.overflow = overflow;
    }

    public boolean isGacha() {
        return isGacha;
    }

    public ArrayList<GachaContent> getContent() {
        return content;
    }

    public JsonObject getProperties() {
        return properties;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isUnique() {
        return isUnique;
    }
}
