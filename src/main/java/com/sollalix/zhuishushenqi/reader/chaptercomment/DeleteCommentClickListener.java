/*
 * Asks for confirmation before deleting a chapter comment when its row is tapped, but only for a
 * comment that has an id and was written by the current user. Other taps just record the click.
 * Confirming posts a TextPayload carrying the comment id on the event bus; nothing in this
 * listener removes the row itself.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.content.DialogInterface;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.reader.intent.TextPayload;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class DeleteCommentClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;

    DeleteCommentClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final String userId = comment.getUserid();
        final String id = comment.getId();
        // Both checks must pass, so a null id is never put into the payload.
        if (AppHelper.isCurrentUser(userId) && id != null) {
            uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(adapter.activity);
            dialog.title = "提示";
            dialog.message = "是否确定删除该章评？";
            DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only on the positive button and uses the id captured before the dialog
                    // was built.
                    BusHolder.getBus().post(new TextPayload(id));
                    // 神策SDK自动埋点
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }

            };
            dialog.positiveText = "确定";
            dialog.positiveListener = confirmListener;
            dialog.negativeText = "取消";
            dialog.negativeListener = null;
            dialog.show();
        }

        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
