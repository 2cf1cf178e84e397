// Stand-in for the Spil SDK's image context: what an image is for.
package com.ixdanix.spilsdk.models.image;

public class ImageContext {
    private final int id;
    private final String imageType;
    private final String imageUrl;

    public ImageContext(int id, String imageType, String imageUrl) {
        this.id = id;
        this.imageType = imageType;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
