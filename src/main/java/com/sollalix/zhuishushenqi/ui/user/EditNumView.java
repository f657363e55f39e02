/*
 * Shows a character counter as count, separator and limit, using three text views from an inflated
 * layout styled by the EditInputNum XML attributes. The constructors that read attributes load the
 * limit, colours and size before inflating. setInputNum then updates the count and turns all three
 * views to the over-limit colour once the count exceeds the limit.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zhuishushenqi.R;

public class EditNumView extends FrameLayout {

    /**
     * This is the highest count still drawn in the normal colours; the attribute defaults it to
     * 50.
     */
    private int maxLimit;
    private int normalColor;
    private int outLimitColor;
    /**
     * Stored in sp, because TextView.setTextSize(float) treats its argument as sp.
     */
    private float textSize;
    private TextView inputNumView;
    private TextView splitLineView;
    private TextView outLimitNumView;

    public EditNumView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EditNumView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public EditNumView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    /**
     * Must run after the fields are set, because it copies maxLimit, normalColor and textSize into
     * the freshly inflated views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_num, this);
        inputNumView = (TextView)findViewById(R.id.tv_input_num);
        splitLineView = (TextView)findViewById(R.id.split_line);
        outLimitNumView = (TextView)findViewById(R.id.out_limit_num);
        inputNumView.setText(String.valueOf(0));
        outLimitNumView.setText(String.valueOf(maxLimit));
        inputNumView.setTextColor(normalColor);
        outLimitNumView.setTextColor(normalColor);
        splitLineView.setTextColor(normalColor);
        inputNumView.setTextSize(textSize);
        outLimitNumView.setTextSize(textSize);
        splitLineView.setTextSize(textSize);
    }

    @SuppressLint({"Recycle", "CustomViewStyleable"})
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.EditInputNum);
        maxLimit = atts.getInt(R.styleable.EditInputNum_max_limit,50);
        normalColor = atts.getColor(R.styleable.EditInputNum_normal_color,0xFFC8C7CC);
        outLimitColor = atts.getColor(R.styleable.EditInputNum_out_limit_color,0xFFEE4745);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity converts back to sp: at a
        // scaledDensity of 3 the default of 39 px gives 13 sp.
        textSize = atts.getDimension(R.styleable.EditInputNum_text_size,13f * scaledDensity) / scaledDensity;
        initView(context);
    }


    public void setInputNum(int num){
        inputNumView.setText(String.valueOf(num));
        // A count equal to the limit still counts as within it: with maxLimit 50, a count of 50
        // stays normal and 51 switches to outLimitColor.
        if (num <= maxLimit) {
            inputNumView.setTextColor(normalColor);
            inputNumView.setTextSize(textSize);
            outLimitNumView.setTextColor(normalColor);
            outLimitNumView.setTextSize(textSize);
            splitLineView.setTextColor(normalColor);
            splitLineView.setTextSize(textSize);
            return;
        }
        // Only the count grows, by a fifth: 13 sp becomes 15.6 sp, while the limit and the
        // separator keep the base size.
        float bigSize = textSize * 1.2f;
        inputNumView.setTextColor(outLimitColor);
        inputNumView.setTextSize(bigSize);
        outLimitNumView.setTextColor(outLimitColor);
        outLimitNumView.setTextSize(textSize);
        splitLineView.setTextColor(outLimitColor);
        splitLineView.setTextSize(textSize);
    }

}
