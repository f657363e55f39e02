/*
 * Supplies a vertical-scroll page animation whose hooks all do nothing, so it draws, steps and
 * scrolls nothing.
 */
package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.Scroller;

import com.peltario.epubreader.event.BLViewEnums;
import com.peltario.epubreader.event.BitmapManager;

public class VerticalScrollProvider extends AnimationProvider {
    public VerticalScrollProvider(BitmapManager bitmapManager, Context context) {
        super(bitmapManager, context);
    }

    @Override
    public void doStep() {
    }

    @Override
    public BLViewEnums.PageIndex getPageToScrollTo(int x, int y) {
        // Returns null for any touch point, so no target page is reported.
        return null;
    }

    @Override
    protected void drawInternal(Canvas canvas) {
    }

    @Override
    void startScroll(Scroller scroller, int x, boolean up) {
    }

    @Override
    void setTouchPoint() {
    }

    @Override
    void initStartPoint(float x, float y) {
    }

    @Override
    protected void setupAnimatedScrollingStart(Integer speed, Integer velocityFinal) {
    }

    @Override
    protected void startAnimatedScrollingInternal(int previewWidth) {
    }
}
