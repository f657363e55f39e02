/*
 * A frame layout that stacks a static icon and an animated GIF at its bottom centre and switches
 * between them. The icon shows while idle and the GIF while listening. startListening makes the
 * whole view visible, shows the GIF, hides the icon and starts the animation. stopListening stops
 * the animation and restores the icon, but leaves the view's own visibility as it was. initViews
 * creates both children during construction.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VoiceListenView extends FrameLayout {

    private ImageView defaultImageView;
    private GifImageView gifImageView;

    public VoiceListenView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VoiceListenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        defaultImageView = new ImageView(context);
        // The ImageView already exists at this point, so the null check in setDefaultImage passes.
        setDefaultImage(R.drawable.icon_voice_listen);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(defaultImageView, params2);

        gifImageView = new GifImageView(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(gifImageView, params1);
        // The GIF is loaded after the view is attached and then hidden, so the view starts in its
        // idle state.
        setGifImage(R.drawable.gif_voice_tone_listening);
        gifImageView.setVisibility(GONE);
    }

    public void startListening() {
        if (gifImageView == null) {
            return;
        }
        setVisibility(VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        defaultImageView.setVisibility(GONE);
        // The cast assumes that any drawable present is a GifDrawable; a null drawable is skipped.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    public void stopListening() {
        if (gifImageView == null) {
            return;
        }
        defaultImageView.setVisibility(View.VISIBLE);
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        // Only a running animation is stopped.
        if (gifDrawable != null && gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
        gifImageView.setVisibility(GONE);
    }

    public void setDefaultImage(int imageRes) {
        if (defaultImageView != null) {
            defaultImageView.setImageResource(imageRes);
        }
    }

    public void setGifImage(int imageRes) {
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), imageRes);
            gifImageView.setBackground(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
