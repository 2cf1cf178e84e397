// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.gamedata.packages;

public interface OnPackageListener {
    void PackagesAvailable(String packages);

    void PackagesNotAvailable();
}
