/*
 * Pop-up advertising a new version with a cover image and a cancel image. Building it records
 * analytics event f0081 with param1 "1", and clicking the cover calls onConfirm and records f0081
 * with param1 "2". Cancel only calls onCancel. A host sets the cover picture through setImageUrl.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class ShelfCoinDialogNewVersionView extends BaseCoinView implements View.OnClickListener {
    private Context context;
    private NewCoverView newVersionCover;

    public ShelfCoinDialogNewVersionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShelfCoinDialogNewVersionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ShelfCoinDialogNewVersionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_coin_new_version_view, this);
        newVersionCover = findViewById(R.id.new_version);
        ImageView cancelView = findViewById(R.id.cancel);
        // Both lookups are null-checked, so a layout lacking either id just leaves that control
        // inert.
        if (newVersionCover != null) {
            newVersionCover.setOnClickListener(this);
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        // Runs from every constructor, so each instance created records one exposure event, even
        // if it is never attached or shown.
        HashMap<String, String> map = AppUtils.newMapTwoPairs("param1", "1", "param2", "1");
        AppHelper.recordEventWithParams("f0081", AppHelper.buildEventId(), null, map);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.new_version) {
            // The confirm event is recorded whether or not a listener is registered, after the
            // callback returns.
            if (listener != null) {
                listener.onConfirm();
            }
            HashMap<String, String> map = AppUtils.newMapTwoPairs("param1", "2", "param2", "1");
            AppHelper.recordEventWithParams("f0081", AppHelper.buildEventId(), null, map);
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setImageUrl(String imageUrl) {
        if (newVersionCover != null) {
            // A default drawable resource is passed alongside the URL to the cover view.
            newVersionCover.setImageUrl(imageUrl, R.drawable.activity_intro_image_default);
        }
    }
}
