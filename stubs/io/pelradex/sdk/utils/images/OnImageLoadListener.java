// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.images;

import io.pelradex.sdk.models.image.ImageContext;
import io.pelradex.sdk.utils.error.ErrorCodes;

public interface OnImageLoadListener {
    void ImageLoadFailed(ImageContext imageContext, ErrorCodes errorCodes);

    void ImageLoadSuccess(String localPath, ImageContext imageContext);

    void ImagePreLoadingCompleted();
}
