// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.images;

import io.pelradex.sdk.models.image.ImageContext;
import io.pelradex.sdk.utils.error.ErrorCodes;

public class ImageLoadCallbacks {
    private final OnImageLoadListener listener;

    public ImageLoadCallbacks(OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void imageLoadFailed(ImageContext imageContext, ErrorCodes errorCodes) {
        if (listener != null) {
            listener.ImageLoadFailed(imageContext, errorCodes);
        }
    }

    public void imageLoadSuccess(String localPath, ImageContext imageContext) {
        if (listener != null) {
            listener.ImageLoadSuccess(localPath, imageContext);
        }
    }

    public void imagePreLoadingCompleted() {
        if (listener != null) {
            listener.ImagePreLoadingCompleted();
        }
    }
}
