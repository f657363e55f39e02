/*
 * Callbacks for one image load, keyed by its URI; the view may be null, as GlideImageEngine passes
 * for bitmap loads.
 */
package image.loader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, Throwable failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
