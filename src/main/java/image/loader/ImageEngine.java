/*
 * Image-loading operations the app reaches through ImageLoader and GlideImageEngine implements:
 * some put an image straight into an ImageView, others deliver a Bitmap to an
 * ImageLoadingListener.
 */
package image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.glide.ImageOptions;

public interface ImageEngine {

    void displayImage(ImageView imageView, String url);

    void displayImageWithSize(ImageView imageView, String url, final int drawableResId, final int radius);

    void displayResource(int drawableResId, ImageView imageView);

    void displayPlaceholder(ImageView view, String url, Drawable drawable);

    /**
     * rounds is optional; the Glide engine reads only its first value, as a placeholder resource
     * id.
     */
    void loadBitmap(String url, ImageLoadingListener listener,int... rounds);

    void loadBitmapWithListener(String url,ImageOptions options, ImageLoadingListener listener);

    /**
     * size sets the requested width and height, radius rounds the corners, and drawableResId shows
     * while loading and on failure.
     */
    void displayWithOptions(ImageView imageView, String url, final int drawableResId, final int radius, ImageSize size);

    void displayWithListener(ImageView imageView, String url, ImageLoadingListener listener);

    void displayWithPlaceholder(ImageView imageView, String url, final int drawableResId);

    void displayWithError(ImageView imageView, String url, final int drawableResId);

    /** The image cropped to a circle, with drawableResId while loading and on failure. */
    void displayCircleImage(ImageView imageView, String url, final int drawableResId);
}
