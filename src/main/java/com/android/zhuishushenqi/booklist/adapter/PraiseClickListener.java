/*
 * Handles a tap on a comment's praise count. An already-praised comment only gets a short toast.
 * Otherwise the row's count is changed in place to look praised, and the comment's _id is passed
 * to the adapter's listener. The view change does not depend on the listener, so the count shows
 * one more even when no listener is set.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel.DataBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class PraiseClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final DataBean comment;
    final CommentAdapter.CommentViewHolder holder;

    PraiseClickListener(CommentAdapter commentAdapter, DataBean dataBean, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.comment = dataBean;
        this.holder = commentViewHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // This early return repeats the two tracking calls, because the onClickEventEnter above
        // must be matched by onClickEventExit on every path.
        if (this.comment.isIsPraise()) {
            ToastUtil.showToast(this.adapter.context, "已经点过赞了～", Toast.LENGTH_SHORT);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.holder.helpfulCount.setEnabled(false);
        this.holder.helpfulCount.setClickable(false);
        this.holder.helpfulCount.setSelected(true);
        // Shows one more than the bean's count, so 9 becomes 10. The bean's count and praised flag
        // are not changed here, so a later bind shows whatever the bean holds.
        this.holder.helpfulCount.setText(AppUtils.formatWanShort(this.comment.getPraiseCount() + 1));
        // Matches the red, selected, disabled look that CommentAdapter gives praised comments.
        this.holder.helpfulCount.setTextColor(-65536);
        if (this.adapter.listener != null) {
            this.adapter.listener.onPraise(this.comment.get_id());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
