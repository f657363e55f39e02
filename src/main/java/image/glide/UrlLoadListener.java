/*
 * Glide bitmap listener that passes a URL load's outcome to an ImageLoadingListener on the main
 * thread, as loadBitmapWithListener uses it. Failures and null bitmaps both become onLoadingFailed
 * with null view and reason; a bitmap becomes onLoadingComplete with a null view.
 */
package image.glide;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

import image.loader.ImageLoadingListener;

class UrlLoadListener implements RequestListener<Bitmap> {
    final ImageLoadingListener listener;
    final String url;

    UrlLoadListener(GlideImageEngine engine, ImageLoadingListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // listener must be non-null; it is called inside the posted task without a check.
        MainThreadHandler.post(() -> listener.onLoadingFailed(url, null, null));
        // Returning false, here and below, lets Glide go on with its default handling of the
        // result.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        MainThreadHandler.post(() -> {
            if (resource == null) {
                listener.onLoadingFailed(url, null, null);
            } else {
                listener.onLoadingComplete(url, null, resource);
            }
        });
        return false;
    }
}
