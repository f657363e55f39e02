/*
 * Second pay-no-buy popup style. It inflates its own layout and wires exit, close, go-read and
 * private-enter buttons to itself. Each click becomes the matching ScenePopupListener call,
 * surrounded by click-tracking calls. Unlike the first style, it has a close control mapped to
 * onCloseClick, separate from the exit action.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class PayNoBuyScenePopupView2 extends BasePayNoBuyScenePopupView implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_scene_paynobuy_style2;
    }

    /**
     * Runs inside the base constructor while the layout is being inflated. A button is wired only
     * when its id exists in the layout, so an absent id leaves that action silent rather than
     * throwing.
     */
    @Override
    protected void bindViews(View itemView) {
        View llRetentionRatio = itemView.findViewById(R.id.ll_retention_ratio);
        TextView tvRetentionRatio = itemView.findViewById(R.id.tv_retention_ratio);
        CoverViewWithShade coverView = itemView.findViewById(R.id.book_cover);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        View goReadButton = itemView.findViewById(R.id.btn_go_read);
        if (goReadButton != null) {
            goReadButton.setOnClickListener(this);
        }
        View exitButton = itemView.findViewById(R.id.tv_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(this);
        }
        View closeButton = itemView.findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        View privateButton = itemView.findViewById(R.id.private_enter);
        if (privateButton != null) {
            privateButton.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Entering tracking first and exiting last keeps every click inside the instrumentation,
        // even when the listener is null or the id matches no branch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_exit) {
            if (this.listener != null) {
                this.listener.onExitClick();
            }
        } else if (id == R.id.iv_close) {
            if (this.listener != null) {
                this.listener.onCloseClick();
            }
        } else if (id == R.id.btn_go_read) {
            if (this.listener != null) {
                this.listener.onGoReadClick();
            }
        } else if (id == R.id.private_enter) {
            if (this.listener != null) {
                this.listener.onPrivateEnterClick();
            }
        }
        // Recorded after the dispatch and regardless of which branch, if any, matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each constructor relies on the base class to inflate this style's layout and bind its
     * buttons.
     */
    public PayNoBuyScenePopupView2(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyScenePopupView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyScenePopupView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
