/*
 * A FrameLayout action bar that inflates its own layout from each constructor and then looks up
 * the left image and the embedded ActionBarTimerView. Callers reach those two views through the
 * getters. The lookups happen during construction rather than in onFinishInflate, so the getters
 * return the views as soon as the bar exists.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class MoreRelatedActionBar extends FrameLayout {

    private ActionBarTimerView timerView;
    private ImageView      leftImage;

    public MoreRelatedActionBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MoreRelatedActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreRelatedActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each cast assumes the layout maps the id to exactly that view type; a mismatch throws
     * ClassCastException while the bar is being constructed.
     */
    @SuppressWarnings("unused")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_end_page_more_related_action_bar,
                this);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        TextView recommendReadText = (TextView) findViewById(R.id.tv_recommend_read);
        RelativeLayout recommendReadFreeLayout = (RelativeLayout) findViewById(R.id.rl_recommend_read_free);
        timerView = (ActionBarTimerView) findViewById(R.id.action_bar_free_timer);
    }

    public ActionBarTimerView getTimerView() {
        return timerView;
    }

    /**
     * Returned as a plain View, so callers can attach listeners or change visibility without
     * depending on ImageView.
     */
    public View getLeftImage() {
        return leftImage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
