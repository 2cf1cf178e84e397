// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.config;

public class ConfigDataCallbacks {
    private final OnConfigDataListener listener;

    public ConfigDataCallbacks(OnConfigDataListener listener) {
        this.listener = listener;
    }

    public void configDataUpdated() {
        listener.ConfigDataUpdated();
    }
}
