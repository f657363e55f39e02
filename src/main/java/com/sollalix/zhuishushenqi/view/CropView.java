/*
 * A zoomable image view that shows a fixed, centred square crop window and returns the pixels
 * inside it. setImageBitmap records the aspect ratio; a pre-draw listener added in onFinishInflate
 * waits for it, then sets the minimum and current zoom so the fitted image's shorter side just
 * fills the square. onDraw outlines the square and shades the area around it, and getCroppedBitmap
 * cuts the square out of the drawing cache. The listener is registered only in onFinishInflate, so
 * the automatic zoom applies only to inflated views.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.zhuishushenqi.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CropView extends PhotoView {

    /**
     * Width divided by height of the last non-null bitmap; it stays 0 until one is set, which the
     * pre-draw listener checks.
     */
    private float aspectRatio;
    private float cropSize; // width(or height) of the square to crop
    private PhotoViewAttacher attacher;

    public CropView(Context context) {
        super(context);
        initView();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The side of the crop square in pixels, from a dimension resource.
        cropSize = getResources().getDimension(R.dimen.crop_size);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(android.R.color.black);
        setDrawingCacheEnabled(true);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // compute the optimal minimum scaling factor to allow cropSize
                // which is defined equall the smaller of with or height
                if (aspectRatio <= 0) {
                    // no bitmap yet; keep listening until one is set
                    return true;
                }
                // Fits the image inside the view. E.g. a 1000x800 view with ratio 2 gives
                // 1000x500; with ratio 0.5, h=2000 exceeds 800, so w=1000*(800/2000)=400 and
                // h=800.
                float w = CropView.this.getWidth();
                float h = w / aspectRatio;
                if (h >= CropView.this.getHeight()) {
                    w = w * (CropView.this.getHeight() / h);
                    h = CropView.this.getHeight();
                }

                // With cropSize 400, the 1000x500 case gives a scale of 400/500=0.8, and the
                // 400x800 case gives 1.0, so the shorter side just covers the square.
                float autoMimimumScale = CropView.this.cropSize / Math.min(w, h);
                attacher.setMinimumScale(autoMimimumScale);
                // Removed on the first pass with a bitmap so the scale is set once; later layout changes do not
                // recompute it.
                CropView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                attacher.setScale(autoMimimumScale);
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw the original canvas
        super.onDraw(canvas);

        RectF cr = getCropRect();

        // draw a rectangle cropping window
        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        // The stroke is 2 px wide, and the shaded parts start 2 px outside the crop rectangle
        // horizontally. The left and right parts span the full height, while the top and bottom
        // parts span only between them.
        int paddingSize = 2;
        rectPaint.setStrokeWidth(paddingSize);
        rectPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(cr, rectPaint);

        // fill the remaining out of crop area
        Paint cropPaint = new Paint();
        cropPaint.setColor(getResources().getColor(R.color.crop_outer_part));
        cropPaint.setStyle(Paint.Style.FILL);

        // there are totally four outer parts
        // LeftOuterPart
        RectF loPart = new RectF();
        loPart.left = 0;
        loPart.top = 0;
        loPart.right = cr.left - paddingSize;
        loPart.bottom = getHeight();
        canvas.drawRect(loPart, cropPaint);

        // TopOuterPart
        RectF toPart = new RectF();
        toPart.left = cr.left - paddingSize;
        toPart.top = 0;
        toPart.right = cr.right + paddingSize;
        toPart.bottom = cr.top;
        canvas.drawRect(toPart, cropPaint);

        // RightOuterPart
        RectF roPart = new RectF();
        roPart.left = cr.right + paddingSize;
        roPart.top = 0;
        roPart.right = getWidth();
        roPart.bottom = getHeight();
        canvas.drawRect(roPart, cropPaint);

        // BottomOuterPart
        RectF boPart = new RectF();
        boPart.left = cr.left - paddingSize;
        boPart.top = cr.bottom;
        boPart.right = cr.right + paddingSize;
        boPart.bottom = getHeight();
        canvas.drawRect(boPart, cropPaint);
    }

    // get the centered crop rectangle
    private RectF getCropRect() {
        // getWidth()/2 is integer division, so a width of 1001 gives 500. E.g. a 1000x800 view
        // with cropSize 400 gives the rectangle (300,200,700,600).
        float left = getWidth() / 2 - cropSize / 2;
        float top = getHeight() / 2 - cropSize / 2;
        return new RectF(left, top, left + cropSize, top + cropSize);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored, so the previous image and aspect ratio stay.
        if (bm != null) {
            this.aspectRatio = (float) bm.getWidth() / (float) bm.getHeight();
            super.setImageBitmap(bm);
        }
    }

    // get crop image
    public Bitmap getCroppedBitmap() {
        this.invalidate();
        // The cache holds the view's rendered content, so the crop reflects the current zoom and
        // pan. If the cache is null or the rectangle falls outside it (for example, a crop size
        // larger than the view), createBitmap throws and null is returned.
        Bitmap viewBitmap = this.getDrawingCache();
        RectF cropRect = getCropRect();
        try {
            return Bitmap.createBitmap(viewBitmap, (int) cropRect.left, (int) cropRect.top,
                    (int) cropRect.width(), (int) cropRect.height());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
