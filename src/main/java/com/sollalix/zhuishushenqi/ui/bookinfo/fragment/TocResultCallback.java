/*
 * Handles the table-of-contents load for NewBookInfoTocDialog. A failure shows a toast and calls
 * showPanel(2). A non-empty chapter list builds a reader manager, loads its toc and installs a
 * fresh ChapterTocAdapter in tocList.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.bookinfo.adapter.ChapterTocAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

class TocResultCallback implements DataCallback<List<TocSummary>> {

   final NewBookInfoTocDialog dialog;

   TocResultCallback(NewBookInfoTocDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onGetDataFail(HttpError error) {
      ToastUtil.showToast("目录获取失败");
      this.dialog.showPanel(2);
   }

   @Override
   public void onGetDataSuccess(List<TocSummary> chapters) {
      // A null bookData, or a null or empty list, does nothing, and the dialog's panel and adapter
      // stay as they were.
      if(this.dialog.bookData != null && chapters != null && chapters.size() > 0) {
         // The toc source is chosen before the reader manager is built from the book data.
         this.dialog.bookData.chooseSummary(chapters);
         this.dialog.readerManager = this.dialog.bookData.createReader();
         // If createReader returns null, no toc is loaded and the adapter is not replaced.
         if(this.dialog.readerManager != null) {
            this.dialog.bookData.loadToc(this.dialog.readerManager, this.dialog.tocCallback);
            // Decoded links are loaded first because the adapter receives dialog.decodedLinks when
            // it is built.
            NewBookInfoTocDialog.loadDecodedLinks(this.dialog);
            this.dialog.tocAdapter = new ChapterTocAdapter(LayoutInflater.from(this.dialog.activity), this.dialog.tocProvider, this.dialog.chapterHelper, this.dialog.bookData, this.dialog.decodedLinks);
            this.dialog.tocList.setAdapter(this.dialog.tocAdapter);
         }
      }

   }
}
