/*
 * A frame layout that paints a shadow shape beneath its children. onMeasure insets a rectangle
 * from the measured size on the flagged sides and pads the children by a matching amount. onDraw
 * then draws that rectangle, or a circle inside it, with a paint that carries a shadow layer. The
 * setters change a field and request a new layout and a redraw, so both passes pick up the new
 * value.
 */
package com.sollalix.zhuishushenqi.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhuishushenqi.R;

public class ShadowLayout extends FrameLayout {

    /**
     * Rebuilt by setupPaint before every draw, so changed shadow fields take effect on the next
     * frame.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int shadowColor = 0;
    private float shadowRadius = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    /**
     * Side bit flags as listed in onMeasure; the default 4369 is 0x1111, which sets every side.
     */
    private int shadowSide = 4369;
    private float rectRadius = 0;
    private int shadowShape = 1;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shadow layers on drawn shapes are not rendered by hardware acceleration on older
        // platform levels, hence the software layer. setWillNotDraw(false) makes the framework
        // call onDraw for this ViewGroup.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (mTypedArray != null) {
            shadowColor = mTypedArray.getColor(R.styleable.ShadowLayout_shadowColor, getContext().getResources().getColor(android.R.color.black));
            shadowRadius = mTypedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, dpToPx(0));
            shadowDx = mTypedArray.getDimension(R.styleable.ShadowLayout_shadowDx, dpToPx(0));
            shadowDy = mTypedArray.getDimension(R.styleable.ShadowLayout_shadowDy, dpToPx(0));
            rectRadius = mTypedArray.getDimension(R.styleable.ShadowLayout_rectRadius, dpToPx(100));
            shadowSide = mTypedArray.getInt(R.styleable.ShadowLayout_shadowSide, 4369);
            shadowShape = mTypedArray.getInt(R.styleable.ShadowLayout_shadowShape, 1);
            mTypedArray.recycle();
        }
        setupPaint();
    }

    private float dpToPx(float dp) {
        // Adds 0.5 so later int casts round to nearest. For example, 3 dp at density 2 gives 6.5,
        // which callers casting to int turn into 6.
        return (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    private void setupPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setupPaint();
        // Shape 1 draws the inset rounded rectangle, and 16 draws a circle centred in it with half
        // its shorter side as radius; any other value draws nothing. Children are drawn after
        // onDraw, so the shape sits beneath them.
        switch (shadowShape) {
            case 1:
                canvas.drawRoundRect(rect, rectRadius, rectRadius, paint);
                break;
            case 2:
            case 4:
            case 8:
            default:
                break;
            case 16:
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, paint);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first measure supplies the size the inset rectangle is built from; the second
        // measure, at the end, lays the children out with the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Worked example at density 2 with a 10 px radius: dx is 16.5 and dy is 20.5, so a flagged
        // left side gets rect.left 16.5 and a left padding of 20.
        float dx = shadowRadius + dpToPx(3);
        float dy = shadowRadius + dpToPx(5);
        float mRight = getMeasuredWidth();
        float mBottom = getMeasuredHeight();
        float mLeft = 0;
        float mTop = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        getWidth();

        // shadowSide bit flags: 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom
        if ((shadowSide & 0x1) == 1) {
            left = (int) dy;
            mLeft = dx;
        }
        if ((shadowSide & 0x10) == 16) {
            top = (int) dy;
            mTop = dx;
        }
        if ((shadowSide & 0x100) == 256) {
            mRight = getMeasuredWidth() - dx;
            right = (int) dy;
        }
        if ((shadowSide & 0x1000) == 4096) {
            mBottom = getMeasuredHeight() - dx;
            bottom = (int) dy;
        }
        // Offsets shift the shadow, so the rectangle shrinks and the padding grows on the bottom
        // or right by the same amount; for example, a shadowDy of 4 takes 4 px off rect.bottom and
        // adds 4 to the bottom padding.
        if (shadowDy != 0) {
            mBottom -= shadowDy;
            bottom += (int) shadowDy;
        }
        if (shadowDx != 0) {
            mRight -= shadowDx;
            right += (int) shadowDx;
        }

        rect.left = mLeft;
        rect.top = mTop;
        rect.right = mRight;
        rect.bottom = mBottom;
        // The top padding always gets an extra 3 dp on top of any shadow padding.
        setPadding(left, top + (int) dpToPx(3), right, bottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // requestLayout reruns onMeasure, and postInvalidate leads to onDraw, which rebuilds the
        // paint with the new color.
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        // The radius feeds the insets and padding computed in onMeasure, so a new layout is needed
        // as well as a redraw.
        requestLayout();
        postInvalidate();
    }
}
