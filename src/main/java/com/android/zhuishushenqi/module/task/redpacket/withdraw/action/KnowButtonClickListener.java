/*
 * Click handler for the guide's know button. It dismisses the popup that holds the guide and stops
 * the guide's auto-play. The handler body sits between the instrumentation enter and exit calls,
 * and the click is recorded for analytics before exit.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.action;

import android.app.Dialog;
import android.view.View;

import com.android.zhuishushenqi.module.task.redpacket.withdraw.view.JumpFlsGuideView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.android.zhuishushenqi.widget.PopupDialog;

@NBSInstrumented
final class KnowButtonClickListener implements View.OnClickListener {
    final PopupDialog $popup;
    final JumpFlsGuideView $view;

    KnowButtonClickListener(PopupDialog popupDialog, JumpFlsGuideView jumpFlsGuideView) {
        this.$popup = popupDialog;
        this.$view = jumpFlsGuideView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Enter here is paired with onClickEventExit at the end of the handler; both run on every
        // click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Dialog dialog = this.$popup;
        // The popup reference may be null; the dismiss is skipped then, but auto-play is still
        // stopped.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Auto-play is stopped separately from the dismiss, so the guide does not keep animating
        // after its dialog closes.
        this.$view.stopAutoPlay();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
