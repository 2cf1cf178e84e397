// Stand-in for a Firebase Remote Config value: the default's text, converted as its getters say.
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public byte[] asByteArray() {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    public boolean asBoolean() {
        if (value.matches("(?i)1|true|t|yes|y|on")) {
            return true;
        }
        if (value.isEmpty() || value.matches("(?i)0|false|f|no|n|off")) {
            return false;
        }
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public double asDouble() {
        return value.isEmpty() ? 0D : Double.parseDouble(value.trim());
    }
}
