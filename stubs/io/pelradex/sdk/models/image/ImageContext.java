// Stand-in for the Pelradex SDK's image context: what an image is for.
package io.pelradex.sdk.models.image;

public class ImageContext {
    public int id;
    public int imageType;
    public String imageUrl;

    public ImageContext(int id, int imageType, String imageUrl) {
        this.id = id;
        this.imageType = imageType;
        this.imageUrl = imageUrl;
    }
}
