/*
 * Hides the SVProgressHUD on the comment dialog's activity, and calls dismiss only when the HUD
 * reports it is showing there.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

class ProgressDismissRunnable
  implements Runnable
{
  final ChapterCommentDialog dialog;

  ProgressDismissRunnable(ChapterCommentDialog commentDialog)
  {
    this.dialog = commentDialog;
  }

  @Override
  public void run()
  {
    if (SVProgressHUD.isShowing(this.dialog.getActivity()))
      SVProgressHUD.dismiss(this.dialog.getActivity());
  }
}
