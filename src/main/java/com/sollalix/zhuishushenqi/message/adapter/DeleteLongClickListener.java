/*
 * Handles a long press on a message row by asking for confirmation. For comment, like, follow and
 * tips rows hosted in a MesDetailActivity, it shows a dialog, and confirming passes the adapter's
 * type and the row's _id to that activity's loadMessages.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.message.activity.MesDetailActivity;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.ui.MessageDialog;

@NBSInstrumented
class DeleteLongClickListener implements View.OnLongClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;

    DeleteLongClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view, this);
        // Rows of any other type, or in any other context, get no dialog, but the long press is
        // still consumed.
        if (adapter.context instanceof MesDetailActivity) {
            if (adapter.type.equals("comment") || adapter.type.equals("like") || adapter.type.equals("follow") || adapter.type.equals("tips")) {
                // The type and context checks are made again when confirmed, so loadMessages is
                // only reached under the same conditions.
                new MessageDialog((Activity) adapter.context, "", "确定清除此消息么？", "确定", "取消", new MessageDialog.ConfirmListener() {
                    @Override
                    public void onPositiveClick() {
                        if (adapter.context instanceof MesDetailActivity) {
                            if (adapter.type.equals("comment") || adapter.type.equals("like") || adapter.type.equals("follow") || adapter.type.equals("tips")) {
                                ((MesDetailActivity) adapter.context).loadMessages(adapter.type, item._id);
                            }
                        }
                    }
                }).createDialog().show();
            }
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so the view's normal click does not fire after
        // it.
        return true;
    }
}
