/*
 * Handles the table-of-contents reply for one book. On success it stores the toc in ApiClient,
 * puts the chapter links and cbid in ReaderCache under the book id, then starts a download from
 * chapter 0 up to the book's chapter count. A failure or a null toc posts a toast event instead.
 * The presenter argument is not kept.
 */
package com.android.zhuishushenqi.module.booksshelf;

import com.android.zhuishushenqi.model.event.ZsRemoteToastEvent;
import com.sollalix.zhuishushenqi.ReaderCache;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.dl.DownloadLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;

class ChapterListCallback implements HttpCallback {
   final ReaderIntentBookInfo readerInfo;

   ChapterListCallback(BookShelfPresenter presenter, ReaderIntentBookInfo readerInfo) {
      this.readerInfo = readerInfo;
   }

   @Override
   public void onFailure(HttpError error) {
      BusHolder.getBus().post(new ZsRemoteToastEvent("获取章节目录失败"));
   }

   @Override
   public void onSuccess(Object result) {
      // The cast sits outside the try, so a result that is not a Toc throws from here.
      Toc toc = (Toc)result;

      try {
         if (toc != null) {
            ApiClient.getInstance().setToc(toc);
            DownloadLauncher downloader = new DownloadLauncher();
            ReaderCache.getInstance().getChapterLinks().put(this.readerInfo.getBookId(), toc.getChapters());
            ReaderCache.getInstance().putValue(this.readerInfo.getBookId(), toc.getCbid());
            downloader.startDownloadById(this.readerInfo.getBookId(), 0, this.readerInfo.bookChapterCount);
         } else {
            BusHolder.getBus().post(new ZsRemoteToastEvent("获取章节目录失败"));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
