/*
 * Relays the actions of one comment row in the answer-detail list to the screen that owns the
 * adapter. Each callback reads the adapter's listener field when the action happens and does
 * nothing if it is null. Otherwise it casts the listener to ZssqBookHelpAnswerDetailActivity and
 * calls the matching method. Praise and delete also pass the row's current layout position so the
 * screen can find the row to update.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.view.PostCommentItemView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;

class AnswerCommentListener implements  PostCommentItemView.OnCommentActionListener {

  final ZssqAnswerDetailAdapter adapter;
  final BaseViewHolder holder;

  /**
   * Keeps the adapter rather than its listener, so every callback sees a listener that was set or
   * cleared after this object was built.
   */
  AnswerCommentListener(ZssqAnswerDetailAdapter adapter, BaseViewHolder helper) {
     this.adapter = adapter;
     this.holder = helper;
  }


  @Override
  public void onPraise(String commentId) {
      if (adapter.listener != null) {
          ZssqAnswerDetailAdapter.AnswerDetailCallback callback = adapter.listener;
          // Read at click time rather than bind time, so the index accounts for rows inserted or
          // removed since the row was bound.
          int layoutPosition = holder.getLayoutPosition();
          ((ZssqBookHelpAnswerDetailActivity) callback).likeComment(commentId, layoutPosition);
      }
  }

  @Override
  public void onMenuItem1(String commentId) {
      if (adapter.listener != null) {
          ((ZssqBookHelpAnswerDetailActivity) adapter.listener).requestCommentDetail(commentId);
      }
  }

  @Override
  public void onMenuItem2(String commentId) {
      if (adapter.listener != null) {
          ZssqAnswerDetailAdapter.AnswerDetailCallback callback = adapter.listener;
          int layoutPosition = holder.getLayoutPosition();
          ((ZssqBookHelpAnswerDetailActivity) callback).deleteComment(commentId, layoutPosition);
      }
  }

  @Override
  public void onMenuItem3(String commentId) {
      if (adapter.listener != null) {
          ((ZssqBookHelpAnswerDetailActivity) adapter.listener).showReportDialog(commentId);
      }
  }

  @Override
  public void onReplyClick(ReplyeeInfo replyeeInfo) {
      if (adapter.listener != null) {
          ((ZssqBookHelpAnswerDetailActivity) adapter.listener).replyTo(replyeeInfo);
      }
  }
}
