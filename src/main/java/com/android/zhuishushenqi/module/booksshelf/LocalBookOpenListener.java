/*
 * Opens a locally imported text book when its shelf item is clicked. It first checks storage
 * access, sending the user to PermissionActivity when write access is missing. With access, a
 * missing file shows a not-found toast, deletes the book's record and posts BookSyncEvent so the
 * presenter reloads the shelf. An existing file opens in ReaderNewActivity unless a reader is
 * already on top or the activity is gone.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;


import java.io.File;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

@NBSInstrumented
class LocalBookOpenListener implements View.OnClickListener {

   final BookshelfAdapter owner;
   final ShelfItem item;

   LocalBookOpenListener(BookshelfAdapter owner, ShelfItem item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      BookFile bookFile = this.item.getBookFile();
      // All four conditions must hold to reach the permission screen. Below API 23 the platform
      // check is skipped and the file is tried directly, and a null activity also falls through to
      // the open branch.
      if (!FileCacheUtils.hasStoragePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.owner.activity != null && ContextCompat.checkSelfPermission(this.owner.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         Intent intent = new Intent(this.owner.activity, PermissionActivity.class);
         intent.putExtra("is_force", false);
         intent.putExtra("Permission", "WRITE_SDCARD");
         this.owner.activity.startActivity(intent);
         // Each branch makes its own track and exit calls, so the pair runs once per click
         // whichever branch runs.
         SensorsDataAutoTrackHelper.trackViewOnClick(view);
         NBSActionInstrumentation.onClickEventExit();
      } else {
         // Any failure in here is printed and swallowed, including a null bookFile or path, and
         // the tracking calls after the block still run.
         try {
            Activity activity = this.owner.activity;
            // Existence is checked on getFilePath, while the reader below receives getPathAndName.
            if (!(new File(bookFile.getFilePath())).exists()) {
               ToastUtil.showToast(this.owner.activity, "书籍不存在");
               // The stale record is deleted before BookSyncEvent is posted, so the reload that
               // follows no longer lists the book.
               TxtFileObject.delete(bookFile);
               BusHolder.getBus().post(new BookSyncEvent());
            } else {
               ReaderIntentBookInfo info = new ReaderIntentBookInfo();
               info.filePath = bookFile.getPathAndName();
               info.fileName = bookFile.getName();
               info.txtLocalFlag = "TXT_LOCAL_FLAG";
               // No reader is started while a reader activity is already on top, or when the
               // owning activity is no longer alive.
               if (!SystemUtils.AppUtils.isReaderActivityTop()) {
                  if (SystemUtils.AppUtils.isActivityAlive(this.owner.activity)) {
                     this.owner.activity.startActivity(CommonHelper.buildReaderIntent(this.owner.activity, ReaderNewActivity.class, info));
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         SensorsDataAutoTrackHelper.trackViewOnClick(view);
         NBSActionInstrumentation.onClickEventExit();
      }
   }
}
