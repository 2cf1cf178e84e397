// Stand-in for the Spil SDK's callbacks holder of this name: forwards each call to its listener.
package com.ixdanix.spilsdk.utils.images;

import com.ixdanix.spilsdk.models.image.ImageContext;
import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public class ImageLoadCallbacks {
    private final OnImageLoadListener listener;

    public ImageLoadCallbacks(OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void imageLoadSuccess(String localPath, ImageContext imageContext) {
        listener.ImageLoadSuccess(localPath, imageContext);
    }

    public void imageLoadFailed(ImageContext imageContext, ErrorCodes error) {
        listener.ImageLoadFailed(imageContext, error);
    }

    public void imagePreLoadingCompleted() {
        listener.ImagePreLoadingCompleted();
    }
}
