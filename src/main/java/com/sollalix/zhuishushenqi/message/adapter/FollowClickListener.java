/*
 * Follows the user who triggered a message row. A click checks the user's following flag and the
 * action text's selected state, reports a stats event and sends the follow request. On an ok reply
 * the action text changes to the followed label and is marked selected, which blocks later
 * requests from this row. Error messages from either callback are shown as toasts.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.message.MessageStats;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final DetailMesAdapter adapter;
    final DetailMesListModel.Data item;
    final DetailMesAdapter.DetailViewHolder holder;

    FollowClickListener(DetailMesAdapter adapter, DetailMesListModel.Data item, DetailMesAdapter.DetailViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any exception thrown while the request is set up, such as from a null triggerEx, is
        // printed and swallowed, so the tracking calls after it still run.
        try {
            // Only follow users that are neither followed already nor marked as followed in the row
            if (!item.triggerEx.isFollowing && !holder.actionText.isSelected()) {
                // The stats event is reported before the request, whatever the request's outcome.
                MessageStats.reportRevocation(adapter.type, item.triggerEx._id);
                CommunityApi.postDiscussAction(item.triggerEx._id, new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseModel baseModel = (BaseModel) result;
                        // Setting selected on success is what the guard above reads, so a second
                        // tap sends nothing even though isFollowing is not updated.
                        if (baseModel.ok) {
                            holder.actionText.setText("已关注");
                            ToastUtil.showToast("关注成功");
                            holder.actionText.setSelected(true);
                        } else {
                            // A reply that is not ok shows the server's error text, and the row
                            // stays unselected, so it can be tapped again.
                            ToastUtil.showToast(baseModel.error);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // A transport-level failure shows its message string and leaves the row
                        // unchanged.
                        ToastUtil.showToast(result);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
