/*
 * Timer widget with separate tens and units text views for each of hours, minutes and seconds,
 * inflated from its own recommend-page layout. Each constructor inflates the layout into this
 * view, and onFinishInflate looks up the six digit views by id.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class TimerView extends LinearLayout {

    public interface OnTimerCompleteListener {
    }

    public TimerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);

    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Public, unlike ActionBarTimerView's version; calling it again appends a second copy of the
     * layout as further children.
     */
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_end_page_recommend_timer_layout, this);
    }

    public void setOnTimerCompleteListener(OnTimerCompleteListener listener) {
    }

    @SuppressWarnings("unused")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each two-digit field is split over a tens view and a units view, and every lookup casts
        // to TextView, so the layout must declare all six ids with that type.
        TextView hourTenText = (TextView) findViewById(R.id.tv_hour_ten);
        TextView hourUnitText = (TextView) findViewById(R.id.tv_hour_unit);
        TextView minuteTenText = (TextView) findViewById(R.id.tv_minute_ten);
        TextView minuteUnitText = (TextView) findViewById(R.id.tv_minute_unit);
        TextView secondTenText = (TextView) findViewById(R.id.tv_second_ten);
        TextView secondUnitText = (TextView) findViewById(R.id.tv_second_unit);
    }
}
