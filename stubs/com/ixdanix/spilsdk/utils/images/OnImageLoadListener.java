// Stand-in for the Spil SDK's listener of this name: the methods that the AIR bridge overrides.
package com.ixdanix.spilsdk.utils.images;

import com.ixdanix.spilsdk.models.image.ImageContext;
import com.ixdanix.spilsdk.utils.error.ErrorCodes;

public interface OnImageLoadListener {
    void ImageLoadSuccess(String localPath, ImageContext imageContext);

    void ImageLoadFailed(ImageContext imageContext, ErrorCodes error);

    void ImagePreLoadingCompleted();
}
