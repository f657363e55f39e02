/*
 * Main-thread step after a successful table-of-contents load. It ends the list's load-more state,
 * tells the list its data changed, and then has the dialog load chapters.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.dialog;

class TocRefreshTask
  implements Runnable
{
  final TocLoadCallback callback;

  TocRefreshTask(TocLoadCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    callback.dialog.tocList.finishLoadMore();
    callback.dialog.tocList.onDataChanged();
    this.callback.dialog.loadChapters();
  }
}
