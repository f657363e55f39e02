/*
 * Click handler on the detail activity's morePopupWindow that closes the popup and opens a
 * confirmation dialog for deleting the answer. Confirming hands off to
 * DeleteAnswerConfirmListener, which picks and sends the delete request. The body sits between the
 * instrumentation enter and exit hooks.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DeleteAnswerClickListener implements View.OnClickListener {
    final ZssqBookHelpAnswerDetailActivity activity;

    DeleteAnswerClickListener(final ZssqBookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed before the dialog is built, so only the dialog stays on screen.
        this.activity.morePopupWindow.dismiss();
        ZssqBookHelpAnswerDetailActivity detailActivity = this.activity;
        uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(detailActivity);
        dialog.title = "\u63d0\u793a";
        dialog.message = "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8be5\u56de\u7b54\uff1f";
        DeleteAnswerConfirmListener confirmListener = new DeleteAnswerConfirmListener(detailActivity);
        dialog.positiveText = "\u786e\u5b9a";
        // Only the positive button carries a listener.
        dialog.positiveListener = confirmListener;
        dialog.negativeText = "\u53d6\u6d88";
        // With a null negative listener, cancelling sends no request.
        dialog.negativeListener = null;
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
