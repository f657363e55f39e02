/*
 * Keeps the activity's selection in step with taps in the all-chapter grid and shows the adapter's
 * running total on the download button.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.android.zhuishushenqi.model.db.dbhelper.DownloadStatusRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;

class ChapterSelectionListener implements DownloadChapterAdapter.ChapterSelectListener {
  final CartoonDownloadActivity activity;

  ChapterSelectionListener(CartoonDownloadActivity activity) {
    this.activity = activity;
  }

  /**
   * Removes the first matching chapter and the first matching position string; totalPrice is the
   * adapter's new total, saved to the book record so a reload shows it again.
   */
  @Override
  public void onChapterDeselected(long totalPrice, final int index, final int position,
      DownloadChapterInfo chapter) {
    activity.selectedChapters.remove(chapter);
    activity.selectedIndexes.remove(String.valueOf(position + 1));
    CartoonDownloadActivity.updateDownloadButton(activity, totalPrice);
    DownloadStatusRecordHelper.getInstance()
        .updateCurAllFileDownSize(activity.downloadRecord, totalPrice);
  }

  /**
   * Positions are stored 1-based as strings, so position 0 is kept as "1".
   */
  @Override
  public void onChapterSelected(long totalPrice, final int index, final int position,
      DownloadChapterInfo chapter) {
    activity.selectedChapters.add(chapter);
    activity.selectedIndexes.add(String.valueOf(position + 1));
    CartoonDownloadActivity.updateDownloadButton(activity, totalPrice);
    DownloadStatusRecordHelper.getInstance()
        .updateCurAllFileDownSize(activity.downloadRecord, totalPrice);
  }
}
