/*
 * Fourth pay-no-buy popup style. It inflates its own layout and sends go-read, exit, close and
 * private-enter clicks to the base class's ScenePopupListener, with click-tracking calls around
 * the dispatch. Its branches test go-read first, but since ids are unique the order does not
 * change which method runs.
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
public class PayNoBuyScenePopupView4 extends BasePayNoBuyScenePopupView implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_scene_paynobuy_style4;
    }

    /**
     * Invoked from the base constructor during inflation. Each button gets this view as its click
     * handler only when the layout holds its id, so an absent id quietly leaves that action
     * unavailable.
     */
    @Override
    protected void bindViews(View view) {
        TextView tvFollower = view.findViewById(R.id.tv_follower);
        CoverViewWithShade coverView = view.findViewById(R.id.book_cover);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvAuthor = view.findViewById(R.id.tv_author);
        View goReadButton = view.findViewById(R.id.btn_go_read);
        if (goReadButton != null) {
            goReadButton.setOnClickListener(this);
        }
        View exitButton = view.findViewById(R.id.tv_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(this);
        }
        View closeButton = view.findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        View privateButton = view.findViewById(R.id.private_enter);
        if (privateButton != null) {
            privateButton.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Opening and closing the tracking around the whole handler records every click, whether
        // or not a listener is set or the id matches.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btn_go_read) {
            if (this.listener != null) {
                this.listener.onGoReadClick();
            }
        } else if (id == R.id.tv_exit) {
            if (this.listener != null) {
                this.listener.onExitClick();
            }
        } else if (id == R.id.iv_close) {
            // Close maps to onCloseClick, kept separate from onExitClick for tv_exit.
            if (this.listener != null) {
                this.listener.onCloseClick();
            }
        } else if (id == R.id.private_enter) {
            if (this.listener != null) {
                this.listener.onPrivateEnterClick();
            }
        }
        // Tracking runs after the listener, so a listener that throws would skip it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each constructor leaves inflation and binding to the base class, so this style's buttons are
     * wired before the subclass constructor body runs.
     */
    public PayNoBuyScenePopupView4(@NonNull Context context) {
        super(context);
    }

    public PayNoBuyScenePopupView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayNoBuyScenePopupView4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
