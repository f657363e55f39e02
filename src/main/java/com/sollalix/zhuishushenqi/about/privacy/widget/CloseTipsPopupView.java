/*
 * A popup view that inflates its own layout, shows a title and content, and reports clicks to one
 * listener. The confirm button calls onConfirm. The give-up button and the close icon both call
 * onCancel. Each click is bracketed by NBS enter and exit calls and tracked by SensorsData after
 * the listener returns.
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
 * @Description 关闭提示弹窗
 */
@NBSInstrumented
public class CloseTipsPopupView extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView giveUpView;
    private TextView confirmView;
    private ImageView closeIconView;
    /**
     * May stay null; clicks are then still tracked but report nothing.
     */
    private CloseResultListener listener;

    public CloseTipsPopupView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CloseTipsPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this, so the layout must contain all four ids; a missing clickable
     * view gives null and setOnClickListener fails.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.privacy_close_tips_popup_view, this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_close);
        giveUpView = findViewById(R.id.tv_give_up_close);
        closeIconView = findViewById(R.id.iv_close);
        confirmView.setOnClickListener(this);
        giveUpView.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
    }

    /**
     * Works only after construction, since initView is what binds the two text views.
     */
    public void setTitleAndContent(String title, String content){
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Two different ids lead to the same cancel result, so the give-up text and the close icon
        // behave alike.
        switch (v.getId()) {
            case R.id.tv_close:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_give_up_close:
            case R.id.iv_close:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        // Tracking runs after the listener call, so it also covers clicks that dismissed the
        // dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; passing null turns off the result callbacks.
     */
    public void setOnResultPopupListener(CloseResultListener listener) {
        this.listener = listener;
    }

    public interface CloseResultListener {
        void onCancel();
        void onConfirm();
    }
}
