/*
 * Vertical container that inflates the give-back-golds layout into itself. It takes every click on
 * its own area and passes the click only to the analytics hooks.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class BookCityGiveBackGoldsLayout extends LinearLayout {

    public static final int ZERO = 0;

    public BookCityGiveBackGoldsLayout(Context context) {
        super(context);
        initView(context);
    }

    public BookCityGiveBackGoldsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_give_back_golds_layout, this);
        TextView giveBackGoldsView = (TextView) findViewById(R.id.tv_give_back_golds);
        // Consumes clicks so they do not reach the views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler. Only the click tracking runs
                // between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Set after inflating, so the inflated children are stacked top to bottom.
        setOrientation(VERTICAL);
    }

}
