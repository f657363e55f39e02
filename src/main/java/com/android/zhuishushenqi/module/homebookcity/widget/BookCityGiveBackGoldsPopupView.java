/*
 * Popup body with a content text and a single acknowledge button. The view inflates its layout and
 * registers itself as the button's click listener. A click on that button is forwarded to the
 * ActionCallback set through setOnResultPopupListener, between the instrumentation enter and exit
 * calls.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.module.homebookcity.j.ActionCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BookCityGiveBackGoldsPopupView extends FrameLayout implements View.OnClickListener {

    private TextView contentView;
    private TextView knownButton;
    /**
     * May stay null. A click on the button then does nothing beyond the tracking calls.
     */
    private ActionCallback resultListener;

    public BookCityGiveBackGoldsPopupView(Context context) {
        super(context);
        initView(context);
    }

    public BookCityGiveBackGoldsPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_give_back_golds_popup_view, this);
        contentView = (TextView) findViewById(R.id.tv_content);
        TextView tipsView = (TextView) findViewById(R.id.tv_tips);
        View viewLine = findViewById(R.id.view_line);
        knownButton = (TextView) findViewById(R.id.tv_known);
        knownButton.setOnClickListener(this);
    }

    /**
     * Only tv_known has this view as its listener here, so the switch has one case. Any other id
     * goes straight to the tracking calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_known:
                if (resultListener != null) {
                    resultListener.onAction();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding.
     */
    public void setOnResultPopupListener(ActionCallback listener) {
        this.resultListener = listener;
    }
}
