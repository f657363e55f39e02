/*
 * A horizontal LinearLayout that inflates the end-page timer layout into itself from every
 * constructor and then, once inflation finishes, looks up its hour, minute and second text views.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class ActionBarTimerView extends LinearLayout {

    public interface OnTimerCompleteListener {
    }

    public ActionBarTimerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ActionBarTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ActionBarTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The inflated views become direct children of this view because the layout is inflated with
     * this view as the parent. Every constructor calls this, so the views exist before
     * onFinishInflate looks them up.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_end_page_more_releated_timer_layout,
                this);
    }

    public void setOnTimerCompleteListener(OnTimerCompleteListener listener) {
    }

    @SuppressWarnings("unused")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups cast by id, so the layout must declare these ids as TextViews or a
        // ClassCastException is thrown.
        TextView hourText = (TextView) findViewById(R.id.tv_hour);
        TextView minuteText = (TextView) findViewById(R.id.tv_minute);
        TextView secondText = (TextView) findViewById(R.id.tv_second);
    }
}
