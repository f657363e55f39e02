/*
 * Selection listener that ignores every callback; it is given to the downloaded grid, so taps
 * there leave the selection, the button and the stored size unchanged.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;

class NoopChapterListener implements DownloadChapterAdapter.ChapterSelectListener {
  NoopChapterListener(CartoonDownloadActivity activity) {}

  @Override
  public void onChapterDeselected(long totalPrice, int index, int position,
      DownloadChapterInfo chapter) {

  }

  @Override
  public void onChapterSelected(long totalPrice, int index, int position,
      DownloadChapterInfo chapter) {

  }
}
