// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.gamedata.packages;

public class PackagesCallbacks {
    private final OnPackageListener listener;

    public PackagesCallbacks(OnPackageListener listener) {
        this.listener = listener;
    }

    public void packagesAvailable(String packages) {
        if (listener != null) {
            listener.PackagesAvailable(packages);
        }
    }

    public void packagesNotAvailable() {
        if (listener != null) {
            listener.PackagesNotAvailable();
        }
    }
}
