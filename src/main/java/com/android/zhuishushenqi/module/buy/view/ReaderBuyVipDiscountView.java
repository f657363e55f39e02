/*
 * A text view for a member discount label with the same orange rounded background as
 * ReaderBuyDiscountView, set up by each constructor through initPaint.
 */
package com.android.zhuishushenqi.module.buy.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zhuishushenqi.R;

public class ReaderBuyVipDiscountView extends AppCompatTextView {

    private Paint paint;

    public ReaderBuyVipDiscountView(@NonNull Context context) {
        super(context);
        initPaint();
    }

    public ReaderBuyVipDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ReaderBuyVipDiscountView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The background is set after the superclass constructor has applied attributes, so a
        // background given in XML is replaced.
        setBackgroundResource(R.drawable.bg_orange_round_corners);
    }


    public void setData(String discount) {

    }

}
