/*
 * Handles the result of sending a chapter comment from a ChapterCommentDialog. It clears the
 * dialog's sending flag first, then shows a toast on the UI thread. On success it also raises the
 * comment count, rewrites the count label, clears the input and refreshes the list.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

class CommentSendResultListener
  implements ResultCallback
{
  final ChapterCommentDialog dialog;

  CommentSendResultListener(ChapterCommentDialog commentDialog)
  {
    this.dialog = commentDialog;
  }

  @Override
  public void onError(Object error)
  {
    // The sending flag is cleared before the toast is posted, so the dialog is no longer in
    // sending state even when the activity is gone.
    ChapterCommentDialog.setSending(this.dialog, false);
    if (this.dialog.activity != null)
      this.dialog.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          ToastUtil.showToast(CommentSendResultListener.this.dialog.getActivity(), "发送失败");
        }
      });
  }

  @Override
  public void onSuccess(Object response)
  {
    try
    {
      ChapterCommentDialog.setSending(this.dialog, false);
      // The response is cast to SendChapterCommentRespone; a different type throws, and the catch
      // below only prints it.
      if (((SendChapterCommentRespone)response).isSucess())
      {
        // With no activity the whole success UI update is skipped, including the count increment.
        if (this.dialog.activity != null)
          this.dialog.activity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              ToastUtil.showToast(CommentSendResultListener.this.dialog.getActivity(), "发送成功");
              ChapterCommentDialog localChapterCommentDialog1 = CommentSendResultListener.this.dialog;
              // The count is kept locally, so 5 becomes 6 and the label reads "6 条讨论" without
              // reloading the count.
              localChapterCommentDialog1.commentCount = (1 + localChapterCommentDialog1.commentCount);
              TextView countView = CommentSendResultListener.this.dialog.commentCountView;
              AppUtils.setTextBuilder(new StringBuilder(), CommentSendResultListener.this.dialog.commentCount, " 条讨论", countView);
              ChapterCommentDialog.clearInput(CommentSendResultListener.this.dialog);
              ChapterCommentDialog localChapterCommentDialog2 = CommentSendResultListener.this.dialog;
              // Puts the list into refreshing state after the input is cleared.
              localChapterCommentDialog2.refreshListView.setRefreshing();
              ChapterCommentDialog localChapterCommentDialog3 = CommentSendResultListener.this.dialog;
              localChapterCommentDialog3.getActivity();
              int i = AppConstants.flag;
            }
          });
      }
      else
        this.dialog.getActivity().runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            ToastUtil.showToast(CommentSendResultListener.this.dialog.getActivity(), "发送失败");
          }
        });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
