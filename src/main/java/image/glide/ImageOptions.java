/*
 * Mutable holder of Glide RequestOptions that loadBitmapWithListener applies unchanged to its
 * bitmap request.
 */
package image.glide;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

    public RequestOptions options;

    public ImageOptions() {
        options = new RequestOptions();
    }
}
