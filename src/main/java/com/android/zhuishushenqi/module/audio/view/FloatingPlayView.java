/*
 * Floating mini player: it inflates a layout with a rounded background image, a round cover, a
 * progress ring, a play button and a close button into itself, and forwards clicks on three of
 * them to one OnFloatingPlayListener. setCoverUrl feeds applyCover, which shows the cover and then
 * a background bitmap cached under a key built from the url and "_blur", or schedules a
 * CacheBitmapTask when none is cached. The setters skip missing child views and recycled bitmaps.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhuishushenqi.R;

import com.android.zhuishushenqi.common.image.helper.ImageCache;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import app.util.AppUtils;
import image.loader.EmptyLoadingListener;
import image.loader.ImageLoader;

public class FloatingPlayView extends FrameLayout {

    private RoundImageView backgroundView;
    private CircleImageView coverView;
    private CircleProgressView progressView;
    private ImageView playButton;
    private ImageView closeButton;

    private OnFloatingPlayListener listener;

    private void initView(Context context) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_floating_player, this);

        backgroundView = view.findViewById(R.id.floating_player_bg);
        backgroundView.setRadius(SystemUtils.AppUtils.systemDpToPx(24.0F));

        coverView = view.findViewById(R.id.cover);
        progressView = view.findViewById(R.id.progress_view);
        playButton = view.findViewById(R.id.play_btn);
        closeButton = view.findViewById(R.id.close_btn);
        // Each click reaches the listener only when one is set, but is passed to
        // SensorsDataAutoTrackHelper.trackViewOnClick either way.
        closeButton.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onCloseClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        playButton.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onPlayClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });
        coverView.setOnClickListener(view13 -> {
            if (listener != null) {
                listener.onCoverClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view13);
        });
    }

    /**
     * Does nothing for a null or recycled cover; otherwise the cover is shown at once and the
     * background comes from the cache when a usable bitmap is stored under the derived key.
     */
    private void applyCover(String coverUrl, Bitmap cover) {
        if (cover != null && !cover.isRecycled()) {
            if (coverView != null) {
                coverView.setImageBitmap(cover);
            }
            if (backgroundView != null) {
                String key = AppUtils.concatTwo(coverUrl, "_blur");
                final Bitmap value = ImageCache.getInstance().getBitmap(key);
                if (value != null && !value.isRecycled() && backgroundView != null) {
                    backgroundView.setImageBitmap(value);
                } else {
                    // On a cache miss the work goes to ImageCache.execute with this view, the
                    // cover and the key, so the background is not set during this call.
                    ImageCache.getInstance().execute(new CacheBitmapTask(this, cover, key));
                }
            }
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {

        if (backgroundView != null && bitmap != null && !bitmap.isRecycled()) {
            backgroundView.setImageBitmap(bitmap);
        }
    }

    public void setCoverImageRes(int res) {

        if (coverView != null) {
            coverView.setImageResource(res);
        }
    }

    /**
     * Empty urls are ignored. A usable cached bitmap is applied at once; otherwise ImageLoader
     * loads it, and the callback stores the result in ImageCache under the url before applying it,
     * so later calls for the same url hit the cache.
     */
    public void setCoverUrl(String coverUrl) {

        if (coverView != null && !TextUtils.isEmpty(coverUrl)) {
            final Bitmap bitmap1 = ImageCache.getInstance().getBitmap(coverUrl);
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                applyCover(coverUrl, bitmap1);
                return;
            }
            EmptyLoadingListener listener = new EmptyLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null && !loadedImage.isRecycled()) {
                        ImageCache.getInstance().putBitmap(coverUrl, loadedImage);
                        FloatingPlayView.this.applyCover(coverUrl, loadedImage);
                    }
                }
            };
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.getInstance().loadBitmap(coverUrl, listener);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it and null stops forwarding.
     */
    public void setOnFloatingPlayListener(OnFloatingPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayImageResource(int res) {

        if (playButton != null) {
            playButton.setImageResource(res);
        }
    }

    public void setPlayerBgRes(int res) {
        if (backgroundView != null) {
            backgroundView.setImageResource(res);
        }
    }

    /**
     * Forwarded to the ring, which reads 0 to 100 and redraws only when the value changes.
     */
    public void setProgress(int progress) {

        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    /**
     * Hiding uses GONE, so the ring also gives up its layout space; visibility is set only when it
     * differs.
     */
    public void setShowProgress(boolean show) {
        int visibility;
        if (show) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }

        if (progressView != null && progressView.getVisibility() != visibility) {
            progressView.setVisibility(visibility);
        }
    }

    public FloatingPlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatingPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 播放界面事件监听器
     */
    public interface OnFloatingPlayListener {
        /**
         * Called when the close button is clicked.
         */
        void onCloseClick();

        /**
         * Called when the play button is clicked.
         */
        void onPlayClick();

        /**
         * Called when the round cover is clicked.
         */
        void onCoverClick();
    }
}
