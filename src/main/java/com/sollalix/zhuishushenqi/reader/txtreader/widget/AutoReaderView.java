/*
 * Builds the overlay menu shown during automatic page turning. It inflates four text controls,
 * shows the current auto speed read from ReaderHelper, and routes taps to the hosting
 * ReaderNewActivity's pageBinder to raise, lower or stop that speed. The ReaderManager given to
 * setReaderListener is paused when the speed changes or the overlay background is tapped. Hiding
 * is done by posting a HideViewTask to a Handler rather than inline. The Context must be a
 * ReaderNewActivity, because every constructor goes through initView, which casts it.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.zhuishushenqi.R;

@NBSInstrumented
public class AutoReaderView extends RelativeLayout implements View.OnClickListener {
    private TextView shiftDownView;
    private TextView speedUpView;
    private TextView currSpeedView;
    private TextView exitView;
    /**
     * Paused on speed changes and background taps. onClick calls it without a null check, so
     * setReaderListener must run before the speed buttons can be tapped.
     */
    private ReaderManager readerListener;
    private ReaderNewActivity activity;

    /**
     * Returns this so the setter can be chained right after construction.
     */
    public AutoReaderView setReaderListener(ReaderManager readerListener) {
        this.readerListener = readerListener;
        return this;
    }

    public AutoReaderView(Context context) {
        super(context,null);
        initView(context);
    }
    public AutoReaderView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        initView(context);
    }

    public AutoReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The label is filled from ReaderHelper here and pageBinder
     * is asked to refresh the speed, so the overlay opens showing the stored setting.
     */
    public void initView(Context context) {
        activity = (ReaderNewActivity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.auto_reader_menu_layout, this);
        speedUpView = (TextView) findViewById(R.id.speedup);
        shiftDownView = (TextView) findViewById(R.id.shiftdown);
        currSpeedView = (TextView) findViewById(R.id.currspeed);
        exitView = (TextView) findViewById(R.id.exitauto);
        String []pageAnimationNames = ReaderSettingsController.pageAnimationNames;
        currSpeedView.setText(AppUtils.newBuilder("翻页速度 ").append(ReaderHelper.getAutoSpeed()).toString());
        speedUpView.setOnClickListener(this);
        shiftDownView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        // A tap on the overlay outside the buttons pauses the reader, if a listener is set, and
        // queues the hide. Posting defers the hide until this click handler has returned.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(readerListener != null){
                    readerListener.pauseAnimation();
                }
                new Handler().post(new HideViewTask(AutoReaderView.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        activity.pageBinder.refreshAutoSpeed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Speed up and down first change the speed through pageBinder, then pause the animation
        // and rewrite the label from ReaderHelper. The shown value is therefore whatever the
        // binder stored, not a value computed here.
        int id = v.getId();
        if (id == R.id.speedup) {
            activity.pageBinder.increaseAutoSpeed();
            readerListener.pauseAnimation();
            currSpeedView.setText(AppUtils.newBuilder("翻页速度:").append(ReaderHelper.getAutoSpeed()).toString());
        } else if (id == R.id.shiftdown) {
            activity.pageBinder.decreaseAutoSpeed();
            readerListener.pauseAnimation();
            currSpeedView.setText(AppUtils.newBuilder("翻页速度:").append(ReaderHelper.getAutoSpeed()).toString());
        } else if (id == R.id.exitauto) {
            activity.pageBinder.disableAutoScroll();
            new Handler().post(new HideViewTask(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }



}
