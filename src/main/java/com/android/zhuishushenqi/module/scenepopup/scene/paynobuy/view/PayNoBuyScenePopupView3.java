/*
 * Third pay-no-buy popup style. It inflates its own layout and routes exit, close, go-read and
 * private-enter clicks to the base class's ScenePopupListener, wrapped in click-tracking calls. It
 * matches the second style in behaviour and differs only in its layout and the views it looks up.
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
public class PayNoBuyScenePopupView3 extends BasePayNoBuyScenePopupView implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_scene_paynobuy_style3;
    }

    /**
     * Called by the base constructor right after inflation. Buttons are attached to this view only
     * if the layout defines them; a missing id leaves that action unwired and raises no error.
     */
    @Override
    protected void bindViews(View itemView) {
        TextView tvFollower = itemView.findViewById(R.id.tv_follower);
        TextView tvRank = itemView.findViewById(R.id.tv_rank);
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
        // Tracking begins before any branch and ends after all of them, so clicks with a null
        // listener or an unknown id are still recorded.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Resource ids are unique, so each click reaches at most one listener method.
        int id = view.getId();
        if (id == R.id.tv_exit) {
            if (this.listener != null) {
                this.listener.onExitClick();
            }
        } else if (id == R.id.iv_close) {
            // The close control reports onCloseClick, separate from onExitClick on tv_exit.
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
        // Runs after the listener call for every click handled here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each constructor leaves inflation and button binding to the base class.
     */
    public PayNoBuyScenePopupView3(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyScenePopupView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyScenePopupView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
