/*
 * Draws a rounded-rectangle shadow behind its children as the view's background. initAttributes
 * reads the corner radius, shadow radius, offsets, color and a bit mask of edges to leave bare. It
 * then pads each shadowed edge so the children sit inside the shadow. onSizeChanged draws a
 * transparent round rect with a shadow layer into a new ALPHA_8 bitmap of the view's size and
 * installs it as the background.
 */
package com.android.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zhuishushenqi.R;

public class ShadowFrameLayout extends FrameLayout {
    /**
     * 用于控制绘制阴影时，是否需要响应视图发生大小变化
     */
    private boolean invalidateShadowOnSizeChanged = true;
    /**
     * 圆角大小、阴影大小
     */
    private float cornerRadius, shadowRadius;
    /**
     * 阴影在x/y轴偏移
     */
    private float dx, dy;
    private int shadowColor;
    /**
     * 不绘制阴影的边：1 左、2 上、4 右、8 下
     */
    private int excludeShadowFlags;

    public ShadowFrameLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowFrameLayout, 0, 0);
        if (typedArray != null) {
            try {
                cornerRadius = typedArray.getDimension(R.styleable.ShadowFrameLayout_sl_cornerRadius, getResources().getDimension(R.dimen.shadow_layout_default_corner_radius));
                shadowRadius = typedArray.getDimension(R.styleable.ShadowFrameLayout_sl_shadowRadius, getResources().getDimension(R.dimen.shadow_layout_default_shadow_radius));
                dx = typedArray.getDimension(R.styleable.ShadowFrameLayout_sl_dx, 0);
                dy = typedArray.getDimension(R.styleable.ShadowFrameLayout_sl_dy, 0);
                shadowColor = typedArray.getColor(R.styleable.ShadowFrameLayout_sl_shadowColor, 0x77000000);
                excludeShadowFlags = typedArray.getInt(R.styleable.ShadowFrameLayout_sl_exclude_shadow, 0);
            } finally {
                typedArray.recycle();
            }
        }
        // Padding covers the blur radius plus the offset on that axis, truncated to int.
        // shadowRadius 8 with dx -3 gives 11 pixels on the left and right.
        int horizontalPadding = (int) (shadowRadius + Math.abs(dx));
        int verticalPadding = (int) (shadowRadius + Math.abs(dy));

        // excludeShadowFlags 10 sets bits 2 and 8, so top and bottom get no padding, and the
        // shadow rect below reaches those edges.
        int leftPadding = (excludeShadowFlags & 1) == 0 ? horizontalPadding : 0;
        int topPadding = (excludeShadowFlags & 2) == 0 ? verticalPadding : 0;
        int rightPadding = ((excludeShadowFlags & 4) == 0 ? horizontalPadding : 0);
        int bottomPadding = ((excludeShadowFlags & 8) == 0 ? verticalPadding : 0);

        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }


    /**
     * 绘制阴影层
     */
    private void drawShadowBitmap(int width, int height) {
        float cornerRadius = this.cornerRadius;
        float shadowRadius = this.shadowRadius;
        float dx = this.dx;
        float dy = this.dy;
        int shadowColor = this.shadowColor;
        // A new bitmap, the size of the whole view, is created on every call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas shadowCanvas = new Canvas(bitmap);
        //计算阴影绘制区域
        RectF shadowRect = new RectF(
                (excludeShadowFlags & 1) == 0 ? shadowRadius : 0,
                (excludeShadowFlags & 2) == 0 ? shadowRadius : 0,
                (excludeShadowFlags & 4) == 0 ? width - shadowRadius : width,
                (excludeShadowFlags & 8) == 0 ? height - shadowRadius : height
        );
        // Either sign of dy shrinks the rect by |dy| at both top and bottom. With height 100,
        // shadowRadius 8 and dy 4, top becomes 12 and bottom 88.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }
        //绘制阴影
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is fully transparent, so only the shadow layer marks the bitmap.
        shadowPaint.setColor(0x00000000);
        shadowPaint.setStyle(Paint.Style.FILL);
        // In the layout editor preview the shadow layer is skipped, so the background stays empty
        // there.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        shadowCanvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        // Replacing the background discards any background set from XML or code once a shadow is
        // drawn.
        setBackground(new BitmapDrawable(getResources(), bitmap));

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // With invalidateShadowOnSizeChanged false, the shadow is drawn only while no
            // background exists, so it keeps its first size.
            if (getBackground() == null || invalidateShadowOnSizeChanged) {
                drawShadowBitmap(w, h);
            }
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

}
