/*
 * Sends a like for a short comment when its like area is clicked. With a signed-in account it
 * starts the adapter's LikeTask with the comment id and the account token; otherwise it shows a
 * toast asking the user to log in first.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final ShortComment.DocsBean bean;

    final TextView textView;

    final ShortCommentAdapter adapter;

    LikeClickListener(ShortCommentAdapter adapter, ShortComment.DocsBean bean, TextView textView) {
        this.adapter = adapter;
        this.bean = bean;
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String postId = this.bean.get_id();
        if (AppHelper.getAccount() != null) {
            // The parameter order is comment id, then token, and LikeTask.doInBackground passes
            // both to the like request in that order.
            this.adapter.new LikeTask(this.bean, this.textView).start(new String[] {postId, AppHelper.getAccount().getToken()});
        } else {
            // The cast requires the adapter's context to be an Activity.
            ToastUtil.showToast((Activity)this.adapter.context, "点赞需要先登录哦~~");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
