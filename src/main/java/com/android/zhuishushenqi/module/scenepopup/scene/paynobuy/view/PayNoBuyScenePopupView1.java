/*
 * First pay-no-buy popup style. It inflates its own layout, wires the go-read, exit and
 * private-enter buttons to itself, and forwards each click to the ScenePopupListener held by the
 * base class, with click-tracking calls around the dispatch. The layout wires no close button, so
 * this view never raises onCloseClick.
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
import com.sollalix.zhuishushenqi.view.StarBar;
import com.zhuishushenqi.R;

@NBSInstrumented
public class PayNoBuyScenePopupView1 extends BasePayNoBuyScenePopupView implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_scene_paynobuy_style1;
    }

    /**
     * Called from the base constructor during inflation. Each button is wired only if the layout
     * contains its id, so a missing id leaves that action unreachable instead of throwing.
     */
    @Override
    protected void bindViews(View itemView) {
        TextView tvRecommendMsg = itemView.findViewById(R.id.tv_recommend_msg);
        CoverViewWithShade coverView = itemView.findViewById(R.id.book_cover);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvScore = itemView.findViewById(R.id.tv_score);
        StarBar starBar = itemView.findViewById(R.id.sb_rating_star);
        View goReadButton = itemView.findViewById(R.id.btn_go_read);
        if (goReadButton != null) {
            goReadButton.setOnClickListener(this);
        }
        View exitButton = itemView.findViewById(R.id.tv_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(this);
        }
        View privateButton = itemView.findViewById(R.id.private_enter);
        if (privateButton != null) {
            privateButton.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit calls surround the whole handler, so every click is recorded,
        // including clicks with no listener set.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Resource ids are distinct, so at most one listener method runs per click; an unmatched
        // id only passes through the tracking calls.
        int id = view.getId();
        if (id == R.id.btn_go_read) {
            if (this.listener != null) {
                this.listener.onGoReadClick();
            }
        } else if (id == R.id.tv_exit) {
            if (this.listener != null) {
                this.listener.onExitClick();
            }
        } else if (id == R.id.private_enter) {
            if (this.listener != null) {
                this.listener.onPrivateEnterClick();
            }
        }
        // Auto-tracking runs after the listener call, so it still records the click when no
        // listener has been set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * All three constructors defer to the base class, which inflates the layout and calls
     * bindViews before the subclass constructor body runs.
     */
    public PayNoBuyScenePopupView1(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyScenePopupView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyScenePopupView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
