/*
 * Draws one bitmap, rendered from a drawable resource, in the middle of a small custom view.
 * setImage rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap and measures
 * again. onMeasure then sizes the view to 1.2 times the bitmap; with no image, a wrap or
 * unspecified spec gets 50dp on that side. draw places the bitmap at its own size, centered
 * against the width and height that onMeasure saved.
 */
package com.android.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class BookinfoLevelFlagView extends View {
    /**
     * Edges of the destination rectangle, recomputed on every draw.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private Paint paint;
    /**
     * Size recorded by the last onMeasure call; draw centers the bitmap against these values
     * rather than getWidth and getHeight.
     */
    private int width;
    private int height;
    private Rect srcRect;
    private Rect destRect;
    private Bitmap image;

    public BookinfoLevelFlagView(Context context) {
        super(context);
        initPaint();
    }

    public BookinfoLevelFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BookinfoLevelFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    /**
     * Each constructor calls this, so paint is set before any draw.
     */
    private void initPaint() {
        //关闭硬件加速，使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //定义画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //注意是stroke勾勒矩形边
        paint.setStyle(Paint.Style.STROKE);
        // 连接处更加平滑
        paint.setStrokeJoin(Paint.Join.ROUND);
        //画笔斜边的圆滑程度
        paint.setStrokeMiter(5f);
        //防抖动
        paint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Until setImage is called there is no bitmap to draw.
        if (this.image == null) return;
        // The bitmap is drawn at its own size in the middle of the view.
        left = (int) (1f * width / 2 - 1f * this.image.getWidth() / 2);
        // For example, a view 120 wide and a bitmap 100 wide give left 10 and right 110. The
        // destination matches the source size, so the bitmap is never scaled.
        right = (int) (1f * width / 2 + 1f * this.image.getWidth() / 2);
        top = (int) (1f * height / 2 - 1f * this.image.getHeight() / 2);
        bottom  = (int)(1f * height / 2 + 1f * this.image.getHeight() / 2);
        srcRect = new Rect(0, 0, this.image.getWidth(), this.image.getHeight());
        destRect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(image, srcRect, destRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if ((widthSpecMode == MeasureSpec.AT_MOST) || (widthSpecMode == MeasureSpec.UNSPECIFIED)) {
            // A wrap-content or unspecified width falls back to 50dp, rounded to the nearest
            // pixel; density 3 gives 150.
            width = (int) (Resources.getSystem().getDisplayMetrics().density * 50f + 0.5f);
        }
        if ((heightSpecMode == MeasureSpec.AT_MOST) || (heightSpecMode == MeasureSpec.UNSPECIFIED)) {
            height = (int) (50f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        int minWidth,minHeight;
        if (image != null) {
            try {
                // An image overrides every spec mode, including EXACTLY. A 100x40 bitmap makes the
                // view 120x48.
                minWidth = (int) (image.getWidth() * 1.2f);
                minHeight = (int) (image.getHeight() * 1.2f);
                width = minWidth;
                height = minHeight;
            }catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setImage(int resId){
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        Bitmap bitmap = null;
        Canvas canvas = new Canvas();

        // The drawable needs a positive intrinsic width and height, since createBitmap rejects
        // sizes of zero or less.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);//创建对应大小的空白bitmap
        canvas.setBitmap(bitmap);//关联到canvas
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//设置bounds
        drawable.draw(canvas);//画在bitmap上
        this.image = bitmap;
        // Measuring again right away makes the image-based size from onMeasure take effect; the
        // parent then lays the view out at that size and the new image is drawn.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        requestLayout();
        invalidate();
    }
}
