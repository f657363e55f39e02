/*
 * Brightness panel for the cartoon reader. It is placed on a root view with setRootView and then
 * attachToRoot, and removed when its container is tapped. Its seek bar starts at the stored
 * brightness and, on user drags, applies and stores the new value.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

@NBSInstrumented
public class SettingPopLayout extends RelativeLayout implements View.OnClickListener {

    private ViewGroup rootView;
    private SeekBar brightnessBar;

    public SettingPopLayout(Context context) {
        super(context);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.cartoon_setting_layout, this);
        layout.findViewById(R.id.ll_cartoon_setting).setOnClickListener(this);
        this.brightnessBar = findViewById(R.id.sb_brightness);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessChangeListener());

        // Starts from the stored brightness, default 125. This setProgress arrives with fromUser
        // false, so the listener neither applies nor stores it.
        brightnessBar.setProgress(ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "brightness", 125));
    }

    /**
     * Adds the panel only when it has no parent and setRootView has been called, so a second call
     * while attached does nothing.
     */
    public void attachToRoot() {
        if (getParent() == null && rootView != null) {
            rootView.addView(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // A tap on the container removes the panel; with no root view set, the tap changes
        // nothing.
        if (id == R.id.ll_cartoon_setting) {
            if (rootView != null) {
                rootView.removeView(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }


    class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change brightness. Values below 15 are raised to 15 before they are
            // applied and stored, so a drag to 8 applies and saves 15.
            if (fromUser) {
                if (progress < 15) {
                    progress = 15;
                }
                CartoonChapterManager.getInstance().setScreenBrightness((Activity) getContext(), progress);
                ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "brightness", progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }
}
