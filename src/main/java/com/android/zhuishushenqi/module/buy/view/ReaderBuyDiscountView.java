/*
 * Builds a small horizontal discount tag from three strings. It shows a label, a slanted wedge,
 * the discount value in the BEBAS font on a colored block, and a unit with a rounded right end.
 * The view sets its own layout params and background at construction, and setData creates and
 * appends the child views in that fixed order.
 */
package com.android.zhuishushenqi.module.buy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

/**
 * Description : 折扣标签视图
 *
 */
public class ReaderBuyDiscountView extends LinearLayout {


    private String label;
    private String discount;
    private String unit;

    private Paint paint;

    /**
     * Used as a zero padding value for the child text views.
     */
    public final static int NO_FLAG = 0;

    public ReaderBuyDiscountView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ReaderBuyDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReaderBuyDiscountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Converts with the system display density and rounds to the nearest pixel: at density 2.75,
     * 3dp is 8.25 + 0.5 = 8.75, which truncates to 8px.
     */
    private static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.drawable.bg_orange_round_corners);
        // The tag is 16sp tall, converted to pixels, vertically centered, and sits 3dp right of
        // its neighbour.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.spToPx(getContext(), 16));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = dpToPx(3);
        setLayoutParams(layoutParams);

    }

    public void setData(String label, String discount, String unit) {
        this.label = label;
        this.unit = unit;
        // The fields are stored before the check, so a rejected call still overwrites them.
        this.discount = discount;

        // Any null or empty value returns before children are built, so that call adds nothing.
        if (label == null || label.length() <= 0 || this.unit == null || this.unit.length() <= 0
                || this.discount == null || this.discount.length() <= 0) {
            return;
        }

        TextView labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.spToPx(getContext(), 9));
        labelView.setTextColor(0xff312806);
        labelView.setText(this.label);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setPadding(dpToPx(3), NO_FLAG, NO_FLAG, NO_FLAG);
        // One params object, 16sp high, is shared by all three text views, so changing it affects
        // every one of them.
        LayoutParams layoutParamsLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils
                .spToPx(getContext(), 16));
        layoutParamsLabel.gravity = Gravity.CENTER;
        labelView.setLayoutParams(layoutParamsLabel);

        TextView discountView = new TextView(getContext());
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.spToPx(getContext(), 9));
        discountView.setTextColor(0xff312806);
        discountView.setText(BuyUtil.createBebasSpan(getContext(), discount));
        discountView.setBackgroundColor(0xfff1d25e);
        discountView.setGravity(Gravity.CENTER_VERTICAL);
        discountView.setLayoutParams(layoutParamsLabel);
        // This 10sp size replaces the 9sp size set above, and the -2dp top padding raises the
        // digits.
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.spToPx(getContext(), 10));
        discountView.setPadding(dpToPx(1), dpToPx(-2), NO_FLAG, NO_FLAG);

        TextView unitView = new TextView(getContext());
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.spToPx(getContext(), 9));
        unitView.setTextColor(0xff312806);
        unitView.setText(this.unit);
        unitView.setBackgroundResource(R.drawable.bg_orange_round_corners_right);
        unitView.setGravity(Gravity.CENTER_VERTICAL);
        unitView.setLayoutParams(layoutParamsLabel);
        unitView.setPadding(dpToPx(1), NO_FLAG, dpToPx(3), NO_FLAG);
        RectView rectView = new RectView(getContext());
        // The wedge is 4dp wide and 16dp tall, sitting between the label and the discount block.
        rectView.setLayoutParams(new LayoutParams(dpToPx(4), dpToPx(16)));

        // Children are appended, never replaced, so each call that passes the check adds another
        // set of four.
        addView(labelView);
        addView(rectView);
        addView(discountView);
        addView(unitView);
        invalidate();
    }

    /**
     * Draws a right triangle from the bottom-left corner to the top-right corner, filled with the
     * discount block's color, so the label slopes into the discount.
     */
    private static class RectView extends View {

        private int width;
        private int height;
        private Paint paint;

        public RectView(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(0xfff1d25e);
            paint.setStrokeWidth(dpToPx(1.5f));
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            path.moveTo((float) 0, (float) height);
            path.lineTo((float) width, (float) 0);
            path.lineTo((float) width, (float) height);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keeps the size measured by the parent class for onDraw to use.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            setMeasuredDimension(width, height);
        }
    }


}
