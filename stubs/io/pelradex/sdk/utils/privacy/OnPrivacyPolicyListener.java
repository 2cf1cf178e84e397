// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.privacy;

public interface OnPrivacyPolicyListener {
    void PrivacyPolicyStatus(boolean accepted);
}
