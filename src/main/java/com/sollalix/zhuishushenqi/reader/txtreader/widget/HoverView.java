/*
 * Wraps a hover layout with a count badge whose visibility and text follow the number passed to
 * setTopicNumber.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class HoverView extends FrameLayout {
    public TextView countView;
    public FrameLayout hoverLayout;

    public HoverView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        View view = View.inflate(context, R.layout.view_hover, null);
        countView = (TextView) view.findViewById(R.id.hover_count_view);
        hoverLayout = (FrameLayout) view.findViewById(R.id.hover_layout);
        addView(view);
    }


    public HoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Counts above zero show the badge, with the text capped at 999: 42 shows "42" and 1500 shows
     * "999+". Zero or a negative count hides the badge with GONE, so it takes no space.
     */
    public void setTopicNumber(int count) {
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            if (count <= 999) {
                countView.setText(String.valueOf(count));
            } else {
                countView.setText("999+");
            }
        } else {
            countView.setVisibility(GONE);
        }
    }
}
