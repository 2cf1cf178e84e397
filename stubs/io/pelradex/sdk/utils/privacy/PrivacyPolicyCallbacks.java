// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.privacy;

public class PrivacyPolicyCallbacks {
    private final OnPrivacyPolicyListener listener;

    public PrivacyPolicyCallbacks(OnPrivacyPolicyListener listener) {
        this.listener = listener;
    }

    public void privacyPolicyStatus(boolean accepted) {
        if (listener != null) {
            listener.PrivacyPolicyStatus(accepted);
        }
    }
}
