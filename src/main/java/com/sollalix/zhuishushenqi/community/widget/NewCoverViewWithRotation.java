/*
 * Cover view that draws its current bitmap itself, stretched to fill the view and inset by 2
 * pixels on each side, instead of using the superclass's drawing.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

public class NewCoverViewWithRotation extends NewCoverView
{
    private Paint mPaint;
    private Matrix mMatrix;
    private int mViewWidth;
    private int mViewHeight;

    public NewCoverViewWithRotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);//图像抖动处理，从而在任何密度的屏幕上都提供最佳的图像效果
        mMatrix = new Matrix();
    }


    /**
     * Only a BitmapDrawable is painted, and super.onDraw is not called, so any other drawable
     * leaves the image undrawn. Each axis is scaled separately to the size saved in onSizeChanged.
     * For example, a 100x150 bitmap in a 200x300 view gets scale 2 and 2 and fills the rect from
     * (2,2) to (198,298).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scaleX = (float) mViewWidth / bitmap.getWidth();
            float scaleY = (float) mViewHeight / bitmap.getHeight();
            mMatrix.setScale(scaleX, scaleY);
            bitmapShader.setLocalMatrix(mMatrix);
            mPaint.setShader(bitmapShader);
            canvas.drawRect(2, 2, mViewWidth - 2, mViewHeight - 2, mPaint);
        }
    }

    /**
     * Saves the view size that onDraw uses for scaling and for the inset rectangle.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }
}
