/*
 * Overlay that plays the reading-reward effect. When attached, it defers loading a bundled GIF
 * through Glide to a later main-thread message. The GifLoadListener then sets the GIF to play once
 * and calls startAnimations. That method scales the experience box and the gold label in and out,
 * but only the ones that are currently visible. Each animation set that ends notifies one shared
 * AnimEndListener.
 */
package com.android.zhuishushenqi.module.reader.gold;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.reader.gold.widget.StrokeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.zhuishushenqi.R;

/**
 * 阅读赚金币的特效。
 */

public class ReaderGetCoinGifView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;

    private SimpleDraweeView gifView;
    private FrameLayout expLayout;
    private TextView expText;
    private StrokeTextView goldText;

    public ReaderGetCoinGifView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ReaderGetCoinGifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout into this FrameLayout itself, so the four child views below must
        // exist in that layout.
        LayoutInflater.from(context)
                .inflate(R.layout.reader_get_coin_gif_view, this);
        gifView = findViewById(R.id.drawee_view);
        expLayout = findViewById(R.id.fl_exp);
        expText = findViewById(R.id.tv_exp);
        goldText = findViewById(R.id.tv_gold);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred to a later main-thread message rather than run inside the attach callback.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                loadGif(ReaderGetCoinGifView.this);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Loads the GIF from app assets; the listener must be set before into() so the ready callback
     * can start the animations.
     */
    static void loadGif(final ReaderGetCoinGifView view) {
        RequestBuilder<GifDrawable> controller = Glide.with(view).asGif();
        controller
                .load("file:///android_asset/reader_get_gold.gif");
        controller.listener(new GifLoadListener(view));
        controller.into(view.gifView);
    }

    static void startAnimations(final ReaderGetCoinGifView view) {
        // One listener instance is shared, so when both children are visible it receives two end
        // callbacks.
        AnimatorListenerAdapter adapter = new AnimEndListener(view);

        // The experience box scales in over 0–500 ms; the out animation waits 1200 ms after that,
        // so it shrinks between 1700 and 2000 ms.
        if (view.expLayout.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder holder11 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f);
            PropertyValuesHolder holder12 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f);
            ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(view.expLayout, holder11, holder12);
            in.setDuration(500);

            PropertyValuesHolder holder21 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
            PropertyValuesHolder holder22 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
            ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(view.expLayout, holder21, holder22);
            out.setDuration(300);
            out.setStartDelay(1200);

            AnimatorSet set = new AnimatorSet();
            // before() makes the out animation start only after the in animation finishes.
            set.play(in).before(out);
            set.start();
            set.addListener(adapter);
        }

        if (view.goldText.getVisibility() == View.VISIBLE) {
            // Pivot at the top centre, so the label grows downward from its top edge; this uses
            // the measured width, which is 0 if the label has not been measured yet.
            view.goldText.setPivotX(view.goldText.getMeasuredWidth() / 2f);
            view.goldText.setPivotY(0f);

            PropertyValuesHolder holder11 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f);
            PropertyValuesHolder holder12 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f);
            ObjectAnimator in = ObjectAnimator.ofPropertyValuesHolder(view.goldText, holder11, holder12);
            // The gold label appears at 500–1000 ms; with the 700 ms out delay it shrinks between
            // 1700 and 2000 ms, the same moment the experience box vanishes.
            in.setStartDelay(500);
            in.setDuration(500);

            PropertyValuesHolder holder21 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
            PropertyValuesHolder holder22 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
            ObjectAnimator out = ObjectAnimator.ofPropertyValuesHolder(view.goldText, holder21, holder22);
            out.setDuration(300);
            out.setStartDelay(700);

            AnimatorSet set = new AnimatorSet();
            set.play(in).before(out);
            set.start();
            set.addListener(adapter);
        }

    }
}
