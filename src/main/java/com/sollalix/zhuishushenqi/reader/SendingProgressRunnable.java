/*
 * Shows the SVProgressHUD with a "正在发送..." status on the comment dialog's activity;
 * ProgressDismissRunnable hides that HUD.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

class SendingProgressRunnable
  implements Runnable
{
  final ChapterCommentDialog dialog;

  SendingProgressRunnable(ChapterCommentDialog commentDialog)
  {
    this.dialog = commentDialog;
  }

  @Override
  public void run()
  {
    SVProgressHUD.showWithStatus(this.dialog.getActivity(), "正在发送...");
  }
}
