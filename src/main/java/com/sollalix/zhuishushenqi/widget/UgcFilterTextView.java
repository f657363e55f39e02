/*
 * Filter chip layout whose label child is inflated in onFinishInflate. setSelected switches the
 * label's text color and the chip's background between two pairs of theme values.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class UgcFilterTextView extends RelativeLayout {

    private TextView nameView;

    public UgcFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_ugc_filter_text, this);
        nameView = (TextView) findViewById(R.id.ugc_filter_name);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            nameView.setTextColor(AppHelper.getThemeColor(getContext(), R.attr.backgroundNormal));
            setBackgroundResource(AppHelper.getThemeResourceId(getContext(), R.attr.redRoundBg));
        } else {
            nameView.setTextColor(AppHelper.getThemeColor(getContext(), android.R.attr.textColorSecondary));
            setBackgroundResource(AppHelper.getThemeResourceId(getContext(), R.attr.backgroundSelector));
        }
    }

    public void setText(String text) {
        nameView.setText(text);
    }
}
