/*
 * Handles a tap on the delete row of the More popup: it closes the popup, then shows a confirm
 * dialog whose positive button is wired to DeleteConfirmListener. Its final fields carry the
 * Activity, args and presenter, which the confirm listener reads through the reference it is
 * given.
 */
package com.android.zhuishushenqi.bookhelp.args;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

@NBSInstrumented
class DeleteMenuListener implements View.OnClickListener {
    final PopupWindow menuWindow;
    final Activity activity;
    final BookHelpQuestionArgs args;
    final QuestionDetailPresenter presenter;

    DeleteMenuListener(PopupWindow popupWindow, Activity activity, BookHelpQuestionArgs args, QuestionDetailPresenter presenter) {
        this.menuWindow = popupWindow;
        this.activity = activity;
        this.args = args;
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed before the dialog opens, so the two are not on screen together.
        this.menuWindow.dismiss();
        DialogBuilder dialog = new DialogBuilder(this.activity);
        dialog.title = "提示";
        dialog.message = "是否确定删除该提问？";
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
        dialog.positiveText = "确定";
        dialog.positiveListener = confirmListener;
        dialog.negativeText = "取消";
        // No cancel listener is set, so declining runs no code here and the question stays.
        dialog.negativeListener = null;
        dialog.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
