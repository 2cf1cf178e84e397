// Stand-in for the Pelradex SDK's server environments.
package io.pelradex.sdk;

public enum PelradexEnvironment {
    PRODUCTION("production"),
    STAGING("staging");

    private final String name;

    PelradexEnvironment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
