/*
 * Implements ImageEngine with Glide. Every request starts from Glide.with on the Context held by
 * AppInfoHolder, so that holder's delegate must be set before any call. Methods that show an image
 * hand it to Glide with into(view); methods that report a bitmap use submit() with a
 * RequestListener whose callbacks post their work through MainThreadHandler, so listeners and view
 * updates run on the main thread. Options are either copies of one lazily made template or
 * per-method RequestOptions fields that are made once and reused.
 */
package image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import image.loader.ImageEngine;
import image.loader.ImageLoadingListener;
import image.loader.ImageSize;

import java.lang.ref.WeakReference;

public class GlideImageEngine implements ImageEngine {
    private static GlideImageEngine instance;
    private RequestOptions defaultOptions;
    /**
     * roundedOptions, bitmapOptions, options and circleOptions each belong to one method, are made
     * on its first call and reused after; Glide's RequestOptions setters change the object in
     * place, so each call rewrites that same shared instance rather than a copy.
     */
    private RequestOptions bitmapOptions;
    private RequestOptions roundedOptions;
    private RequestOptions circleOptions;
    private RequestOptions options;

    /**
     * Creates the single engine under the class lock on first use; ImageLoader.getInstance hands
     * out this same object.
     */
    public static GlideImageEngine getInstance() {

        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * One RequestOptions is created lazily and copied for displayImage, displayResource,
     * displayWithListener and displayWithError. Calls made on the copy in one method do not
     * change what the others use.
     */
    private RequestOptions getDefaultOptions() {

        if (defaultOptions == null) {
            defaultOptions = new RequestOptions();
        }
        return defaultOptions.clone();
    }


    @Override
    public void displayImage(ImageView imageView, String url) {
        // The weak reference is read at once while the imageView parameter still holds the view,
        // so get() returns that view; here and in the methods below the early return happens only
        // when imageView is null.
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }

        // Glide.with gets the holder's Context rather than the view's, so the request follows that
        // Context's lifecycle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .load(url);
        // A fresh copy of the template with centerCrop; DiskCacheStrategy.DATA stores the fetched
        // source data on disk, not the transformed result.
        requestBuilder.apply(getDefaultOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA));
        // into() binds the load to the view, so a later request into the same view replaces this
        // one.
        requestBuilder.into(imageView1);

    }

    @Override
    public void displayImageWithSize(ImageView imageView, String url, int drawableResId, int radius) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .load(url);
        if (roundedOptions == null) {
            roundedOptions = new RequestOptions();
        }
        // drawableResId shows while loading and again if the load fails; RoundedCorners rounds
        // every corner by radius pixels.
        requestBuilder.apply(roundedOptions
                .placeholder(drawableResId)
                .error(drawableResId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))));
        requestBuilder.into(imageView1);

    }

    @Override
    public void displayResource(int drawableResId, ImageView imageView) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .load(drawableResId);
        requestBuilder.apply(getDefaultOptions().diskCacheStrategy(DiskCacheStrategy.DATA));
        requestBuilder.into(imageView1);

    }

    @Override
    public void displayPlaceholder(ImageView view, String url, Drawable drawable) {
        // Options are new on each call; DiskCacheStrategy.NONE writes nothing to disk, so a repeat
        // load fetches url again unless the memory cache still holds it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext()).load(url);
        requestBuilder.apply(new RequestOptions().placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.NONE));
        requestBuilder.into(view);
    }

    @Override
    public void loadBitmap(final String url, final ImageLoadingListener listener, int... rounds) {
        // The first vararg, if any, is the placeholder resource id: loadBitmap(url, l) uses 0,
        // loadBitmap(url, l, id) uses id, and later values are ignored.
        int drawableResId = 0;
        if (rounds.length > 0) {
            drawableResId = rounds[0];
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .asBitmap();
        requestBuilder.load(url);
        if (bitmapOptions == null) {
            bitmapOptions = new RequestOptions();
        }
        requestBuilder.apply(bitmapOptions.placeholder(drawableResId).diskCacheStrategy(DiskCacheStrategy.DATA));
        // listener must be non-null: it is called inside the posted tasks without a check.
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Failures carry no view and no reason; the GlideException is not passed on.
                MainThreadHandler.post(() -> listener.onLoadingFailed(url, null, null));
                // Returning false lets Glide go on with its default handling after this callback.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A null bitmap is reported as a failure, not as a completion.
                // The listener shows the bitmap in views: it runs on the main thread, not Glide's.
                MainThreadHandler.post(() -> {
                    if (resource == null) {
                        listener.onLoadingFailed(url, null, null);
                    } else {
                        listener.onLoadingComplete(url, null, resource);
                    }
                });
                return false;
            }
        });
        // submit() starts the load with no view target, at the image's original size; the returned
        // future is dropped, so the listener is the only way the bitmap reaches the caller.
        requestBuilder.submit();
    }

    @Override
    public void loadBitmapWithListener(String url, ImageOptions opt, ImageLoadingListener listener) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .asBitmap();
        requestBuilder.load(url);
        // opt must be non-null; its options are applied as given, with no defaults added.
        requestBuilder.apply(opt.options);
        requestBuilder.listener(new UrlLoadListener(this, listener, url));
        requestBuilder.submit();
    }

    @Override
    public void displayWithOptions(ImageView imageView, String url, int placeId, int radius, ImageSize size) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .load(url);
        if (options == null) {
            options = new RequestOptions();
        }
        // size must be non-null; override asks Glide for its width and height, the corners are
        // then rounded by radius, and placeId serves as both placeholder and error image.
        requestBuilder.apply(options.override(size.getWidth(), size.getHeight()).
                placeholder(placeId).
                error(placeId).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).
                diskCacheStrategy(DiskCacheStrategy.DATA));
        requestBuilder.into(imageView1);
    }

    @Override
    public void displayWithListener(ImageView imageView, String url, final ImageLoadingListener listener) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }
        // Loaded with submit(), not into(), so the view is not bound to the request and the image
        // appears only through the callbacks below.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(getDefaultOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA));
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // listener may be null here; a failure is then silent and the view keeps what it
                // showed.
                if (listener != null) {
                    MainThreadHandler.post(() -> listener.onLoadingFailed(url, null, null));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The view is held strongly by this callback until the load ends.
                MainThreadHandler.post(() -> {
                    if (resource == null) {
                        if (listener != null) {
                            listener.onLoadingFailed(url, imageView1, null);
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoadingComplete(url, imageView1, resource);
                        } else {
                            // Without a listener the bitmap is shown directly
                            imageView1.setImageBitmap(resource);
                        }
                    }
                });
                return false;
            }
        });
        requestBuilder.submit();
    }

    @Override
    public void displayWithPlaceholder(ImageView imageView, String url, int placeholder) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .load(url);
        // circleOptions is created once and reused for every call, with CircleCrop applied as its bitmap
        // transform.
        if (circleOptions == null) {
            circleOptions = new RequestOptions();
        }
        requestBuilder.apply(circleOptions.placeholder(placeholder).error(placeholder).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.DATA));
        requestBuilder.into(imageView1);

    }

    @Override
    public void displayWithError(ImageView imageView, String url, final int drawableResId) {
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        final ImageView imageView1 = reference.get();
        if (imageView1 == null) {
            return;
        }
        // Set at once because submit() does not bind the request to the view; the drawable stays
        // until a callback replaces it.
        imageView1.setImageResource(drawableResId);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppInfoHolder.getInstance().getContext())
                .asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(getDefaultOptions().placeholder(drawableResId).error(drawableResId).diskCacheStrategy(DiskCacheStrategy.DATA));
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Both a failure and a null bitmap restore drawableResId on the main thread.
                MainThreadHandler.post(() -> imageView1.setImageResource(drawableResId));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                MainThreadHandler.post(() -> {
                    if (resource == null) {
                        imageView1.setImageResource(drawableResId);
                    } else {
                        imageView1.setImageBitmap(resource);
                    }
                });
                return false;
            }
        });
        requestBuilder.submit();
    }

    @Override
    public void displayCircleImage(ImageView imageView, String url, int drawableResId) {
        // Checks imageView directly instead of through a weak reference, and builds fresh options
        // with circleCrop on every call.
        if (imageView == null) {
            return;
        }
        Glide.with(AppInfoHolder.getInstance().getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(drawableResId).error(drawableResId).circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(imageView);
    }
}
