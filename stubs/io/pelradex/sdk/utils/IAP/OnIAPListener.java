// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.IAP;

import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnIAPListener {
    void IAPInvalid(String skuId, String message);

    void IAPRequestPurchase(String skuId, String fallbackCampaign);

    void IAPServerError(ErrorCodes errorCodes);

    void IAPValid(String data);
}
