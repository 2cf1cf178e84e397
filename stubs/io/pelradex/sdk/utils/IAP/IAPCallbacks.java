// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.IAP;

import io.pelradex.sdk.utils.error.ErrorCodes;

public class IAPCallbacks {
    private final OnIAPListener listener;

    public IAPCallbacks(OnIAPListener listener) {
        this.listener = listener;
    }

    public void iapInvalid(String skuId, String message) {
        if (listener != null) {
            listener.IAPInvalid(skuId, message);
        }
    }

    public void iapRequestPurchase(String skuId, String fallbackCampaign) {
        if (listener != null) {
            listener.IAPRequestPurchase(skuId, fallbackCampaign);
        }
    }

    public void iapServerError(ErrorCodes errorCodes) {
        if (listener != null) {
            listener.IAPServerError(errorCodes);
        }
    }

    public void iapValid(String data) {
        if (listener != null) {
            listener.IAPValid(data);
        }
    }
}
