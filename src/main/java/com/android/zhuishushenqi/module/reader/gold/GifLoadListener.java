/*
 * Glide listener for the coin GIF. When the GIF is ready it limits playback to one loop and starts
 * the view's scale animations; returning false in both callbacks lets Glide display the resource
 * or handle the failure itself.
 */
package com.android.zhuishushenqi.module.reader.gold;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadListener implements RequestListener<GifDrawable> {
    final ReaderGetCoinGifView view;

    GifLoadListener(ReaderGetCoinGifView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
            boolean isFirstResource) {
        // On failure no animations run.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
            DataSource dataSource, boolean isFirstResource) {
        resource.setLoopCount(1);
        ReaderGetCoinGifView.startAnimations(view);
        return false;
    }
}
