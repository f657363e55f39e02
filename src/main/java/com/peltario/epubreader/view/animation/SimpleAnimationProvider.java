package com.peltario.epubreader.view.animation;

import android.content.Context;

import com.peltario.epubreader.event.BitmapManager;

/**
 * Base of the page turns that only move whole page images (shift, slide, none): nothing to set
 * up beyond the Scroller run that startScroll starts.
 */
public abstract class SimpleAnimationProvider extends AnimationProvider {

    protected SimpleAnimationProvider(BitmapManager bitmapManager, Context context) {
        super(bitmapManager, context);
    }

    @Override
    protected void setupAnimatedScrollingStart(Integer speed, Integer velocityFinal) {
    }

    @Override
    protected void startAnimatedScrollingInternal(int previewWidth) {
    }
}
