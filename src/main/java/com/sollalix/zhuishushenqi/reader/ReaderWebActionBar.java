package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhuishushenqi.R;

/**
 * The top bar of a web page shown from the reader: its back button leaves the page the way the
 * system back key does.
 */
public class ReaderWebActionBar extends LinearLayout {

    public ReaderWebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView backView = new ImageView(context);
        backView.setId(R.id.ab_back);
        backView.setImageResource(R.drawable.ab_back);
        backView.setOnClickListener(new ReaderWebActionBarClickListener(this));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    static void handleClick(ReaderWebActionBar bar, int viewId) {
        if (viewId == R.id.ab_back && bar.getContext() instanceof Activity) {
            ((Activity) bar.getContext()).onBackPressed();
        }
    }
}
