/*
 * A popup view that inflates its own layout, shows a title and content, and reports clicks to one
 * listener. It has only two actions: the open-confirm text calls onConfirm and the close icon
 * calls onCancel. Each click is wrapped in NBS enter and exit calls and tracked by SensorsData
 * after dispatch.
 */
package com.sollalix.zhuishushenqi.about.privacy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

/**
 * @Description 开启提示弹窗
 */
@NBSInstrumented
public class OpenTipsPopupView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private ImageView closeIconView;
    /**
     * May stay null; clicks are then still tracked but report nothing.
     */
    private OpenResultListener listener;

    public OpenTipsPopupView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public OpenTipsPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this, so the layout must hold these ids; a missing clickable view
     * gives null and setOnClickListener fails.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.privacy_open_tips_popup_view, this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_open_confirm);
        closeIconView = findViewById(R.id.iv_close);
        confirmView.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
    }

    /**
     * Callable only after construction, since initView binds the text views.
     */
    public void setTitleAndContent(String title, String content){
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the close popup, there is no give-up button; only the icon cancels.
        switch (v.getId()) {
            case R.id.tv_open_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; null turns off the result callbacks.
     */
    public void setOnResultPopupListener(OpenResultListener listener) {
        this.listener = listener;
    }

    public interface OpenResultListener {
        void onCancel();

        void onConfirm();
    }
}
