/*
 * Receives the fetched TOC for CartoonDownloadActivity. On a new thread it rebuilds the activity's
 * chapterInfos with one fresh row per chapter link and saves them all, then posts message 2 so the
 * grids are filled on the main thread.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.os.Message;

import com.android.zhuishushenqi.model.db.dbhelper.DownloadChapterInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;

/**
 * 章节信息入库
 */
class ChapterListCallback implements ResultCallback {
  final CartoonDownloadActivity activity;

  ChapterListCallback(CartoonDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object result) {
    final Toc toc = (Toc) result;
    Thread saveThread = new Thread() {
      @Override
      public void run() {
        super.run();
        if (toc != null) {
          activity.chapterLinks = toc.getChapters();
        }
        // The list object is reused, not replaced, so the activity's field keeps pointing at the
        // rebuilt rows.
        if (activity.chapterInfos != null) {
          activity.chapterInfos.clear();
        }

        for (int j = 0; j < activity.chapterLinks.length; j++) {
          // 这边需要重新设置index
          DownloadChapterInfo chi = new DownloadChapterInfo();
          // Index is the row's position in the TOC, so the third link gets 2; this is the index
          // the activity sorts by and matches finished chapters against.
          chi.setIndex(j);
          // Every row starts at status "0", unselected, with zero downloaded images.
          chi.setChapterDnldStatus("0");
          chi.setCurrency(activity.chapterLinks[j].getCurrency());
          chi.setTotalpage(activity.chapterLinks[j].getTotalpage());
          chi.setTitle(activity.chapterLinks[j].getTitle());
          chi.setTocId(activity.tocId);
          chi.setLink(activity.chapterLinks[j].getLink());
          chi.setUnreadble(activity.chapterLinks[j].getUnreadble());
          chi.setDownloadedImageNums(0);
          chi.setVip(activity.chapterLinks[j].isVip());
          chi.setDowningChapterId("");
          // 表示没有选中
          chi.setSelected(false);
          chi.setChapterId(activity.chapterLinks[j].getId());
          chi.setPartsize(activity.chapterLinks[j].getPartsize());
          activity.chapterInfos.add(chi);
        }
        // Rows are saved before the message is sent, so a later load finds them.
        DownloadChapterInfoHelper.getInstance().insertOrUpdateChapterInfo(activity.chapterInfos);

        Message successMsg = activity.messageHandler.obtainMessage();
        successMsg.what = 2;
        successMsg.obj = activity.chapterInfos;
        activity.messageHandler.sendMessage(successMsg);
      }
    };
    saveThread.start();

  }

  @Override
  public void onError(Object error) {

  }
}
