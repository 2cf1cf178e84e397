// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.agegate;

public class AgeGateCallbacks {
    private final OnAgeGateListener listener;

    public AgeGateCallbacks(OnAgeGateListener listener) {
        this.listener = listener;
    }

    public void ageGateStatus(boolean success, String age, boolean validate) {
        if (listener != null) {
            listener.AgeGateStatus(success, age, validate);
        }
    }
}
