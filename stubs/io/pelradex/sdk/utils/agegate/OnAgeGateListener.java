// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.agegate;

public interface OnAgeGateListener {
    void AgeGateStatus(boolean success, String age, boolean validate);
}
