/*
 * Runs the actions behind the per-item menu on the book shelf. showItemMenu shows a list dialog
 * and, on a tap, dispatches on the item's type and the tapped index to pin or unpin, open the book
 * info page, add the book to the feed, download or buy it, delete it, or open batch processing.
 * The activity and adapter come from setActivity and setAdapter, and the three DB helpers are
 * created in initialize through BookShelfMembersInjector; until initialize runs, any action that
 * saves a record hits a null helper. Saved changes are announced on the event bus so sync code can
 * pick them up.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.DBHelper;
import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookFileHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.booksshelf.batchprocessing.BookShelfBatchProcessActivity;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheManager;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import analytics.BookExposureCache;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.dl.DownloadLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;
import com.sollalix.zhuishushenqi.util.AdsManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsPayExtDataBean;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

import java.util.Date;
import java.util.List;

public class BookShelfMenuPresenter extends BaseComponent {
   /**
    * Package-visible so BookShelfMembersInjector can assign them; all three are null until
    * initialize runs.
    */
   BookReadRecordHelper readRecordHelper;
   BookFileHelper bookFileHelper;
   AudioRecordHelper audioRecordHelper;
   private Activity activity;
   private BookshelfAdapter adapter;
   /**
    * Reloaded from preferences on every isMonthlyActive call rather than kept up to date.
    */
   private boolean monthlyActive;
   private long monthlyTime;

   public BookShelfMenuPresenter() {
      // The singleton returned here is not kept.
      DBHelper.getInstance();
      this.monthlyActive = false;
      this.monthlyTime = 0L;
   }

   /**
    * Marks a read record as fed: stores the current time under FeedUpdateTime, saves the record
    * with its chapter count at this moment, unsubscribes its push topic, posts a sync event and
    * records a FEED_ADD change. While the feed_intro_dialog preference is still true it also tries
    * to show the intro dialog, then clears the preference. A null record does nothing.
    */
   private void addFeedUpdate(BookReadRecord record) {
      if (record != null) {
         long now = System.currentTimeMillis();
         ToastUtil.putLong(AppInfoHolder.getInstance().getContext(), "FeedUpdateTime", now);
         record.setFeeding(true);
         record.setChapterCountAtFeed(record.getChapterCount());
         record.setLastActionTime((new Date()).getTime());
         this.readRecordHelper.save(record);
         LogUtil.info("jiaEEE", "enter onFeedAdded");
         PushSubscribeManager.getInstance().unsubscribeBook(record.getBookId());
         this.readRecordHelper.addAccountInfo(record);
         BusHolder.getBus().post(new BookSyncEvent());
         BookSyncRecordHelper.recordBookModify(AppInfoHolder.getInstance().getContext(), record.getBookId(), BookSyncRecordHelper.BookModifyType.FEED_ADD);
         if (ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "feed_intro_dialog", true)) {
            // The cast throws ClassCastException if the activity from setActivity is not a
            // FragmentActivity; a null activity passes the cast and is skipped below.
            Activity host = (FragmentActivity)this.activity;
            if (host != null) {
               FragmentManager fragmentManager = host.getFragmentManager();
               FragmentTransaction transaction = fragmentManager.beginTransaction();
               // Any intro dialog still attached under the same tag is removed in the same
               // transaction, so two copies never stack.
               Fragment previous = fragmentManager.findFragmentByTag("dialog_feed_intro");
               if (previous != null) {
                  transaction.remove(previous);
               }

               DialogFragment introDialog = new DialogUtil.FeedIntroDialog();
               introDialog.setCancelable(false);

               try {
                  transaction.add(introDialog, "dialog_feed_intro");
                  // commitAllowingStateLoss lets the commit go through even after the host has
                  // saved its state; an exception here is swallowed, and the flag below is still
                  // cleared.
                  transaction.commitAllowingStateLoss();
               } catch (Exception ignored) {
                  ;
               }
            }

            // Cleared even when the activity was null and nothing was shown, so the intro is tried
            // at most once.
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "feed_intro_dialog", false);
         }
      }

   }

   /**
    * Returns true only when the monthly flag is set and the stored time, in seconds, is still
    * ahead of now. With now at 1000 s and a stored 1500, 1000 - 1500 = -500 < 0 gives true; a
    * stored 0 gives 1000 >= 0, so false.
    */
   private boolean isMonthlyActive() {
      this.monthlyActive = ToastUtil.getBoolean(this.activity, "user_account_monthly", false);
      this.monthlyTime = ToastUtil.getLong(this.activity, "user_account_monthly_time", 0L);
      return this.monthlyActive && (System.currentTimeMillis() / 1000L - this.monthlyTime < 0L);
   }

   /**
    * Removes the type 1 entry at position from the adapter and keeps later type 1 entries in their
    * slots. Time stamps are written with AdsManager and under a preference key that ends with the
    * position before any range check, so an invalid position or a missing adapter still records
    * them but leaves the list as it is.
    */
   private void removeItemAt(int position) {
      AdsManager.getInstance().updateLastDeleteTime();
      ToastUtil.putLong(this.activity, AppUtils.concatStrIntPlain("DELETE_SHELF_AD_KEY", position), (new Date()).getTime());
      List items = this.adapter != null ? this.adapter.getItems() : null;
      boolean inRange;
      if (this.adapter != null && items != null && position >= 0 && position < items.size()) {
         inRange = true;
      } else {
         inRange = false;
      }

      if (inRange) {
         items.remove(position);
         // Only removing slot 0 or slot 4 can shift a type 1 entry out of slot 4 or 8. Example:
         // [a,b,c,d,AD,e,f,g,AD2,...] with slot 0 removed becomes [b,c,d,AD,e,f,g,AD2,...]; AD
         // moves from 3 back to 4, which leaves AD2 at 7, and the second check moves it to 8.
         if (position == 0 || position == 4) {
            BookCacheManager.getInstance();
            ShelfItem moved;
            // Keep ad items (type 1) at index 4 and 8 after the removal.
            if (position == 0) {
               if (items.size() > 4 && ((ShelfItem)items.get(0)).getType() != 1 && ((ShelfItem)items.get(3)).getType() == 1) {
                  moved = (ShelfItem)items.get(3);
                  items.remove(3);
                  items.add(4, moved);
               }

               if (items.size() > 8 && ((ShelfItem)items.get(0)).getType() != 1 && ((ShelfItem)items.get(7)).getType() == 1) {
                  moved = (ShelfItem)items.get(7);
                  items.remove(7);
                  items.add(8, moved);
               }
            } else if (items.size() > 8 && ((ShelfItem)items.get(4)).getType() != 1 && ((ShelfItem)items.get(7)).getType() == 1) {
               moved = (ShelfItem)items.get(7);
               items.remove(7);
               items.add(8, moved);
            }
         }

         // Hands the edited list back and redraws the whole shelf.
         this.adapter.setItems(items);
         this.adapter.notifyDataSetChanged();
      }

   }

   private void openRemoveAdPage() {
      if (this.activity != null) {
         Intent intent = new Intent(AppInfoHolder.getInstance().getContext(), RemoveAdActivity.class);
         this.activity.startActivity(intent);
      }

   }

   /**
    * Flips the pinned flag on the first backing record the item has, checked as local file, then
    * read record, then audio record, and saves it with the matching helper. The sync event is
    * posted even when the item has none of the three.
    */
   private void toggleTop(ShelfItem item) {
      if (item.getBookFile() != null) {
         BookFile bookFile = item.getBookFile();
         bookFile.setTop(!bookFile.isTop());
         this.bookFileHelper.save(bookFile);
      } else if (item.getReadRecord() != null) {
         BookReadRecord record = item.getReadRecord();
         record.setTop(!record.isTop());
         this.readRecordHelper.save(record);
      } else if (item.getAudioRecord() != null) {
         AudioRecord record = item.getAudioRecord();
         record.setTop(!record.isTop());
         this.audioRecordHelper.save(record);
      }

      AppUtils.postBookSync(BusHolder.getBus());
   }

   /**
    * Only type 0 items start with the delete-local-cache option checked. Confirm is handled by
    * DeleteConfirmListener, and cancel by CancelListener, which does nothing.
    */
   private void confirmDelete(ShelfItem item) {
      boolean deleteCache = item.getType() == 0;
      (new RemoveShelfDialog(this.activity, "移除所选书籍", "同时删除本地缓存", "确定", "取消", deleteCache,
            new DeleteConfirmListener(this, item), new CancelListener(this))).createDialog().show();
   }

   @Override
   protected void initialize() {
      // The returned helper and the new UserHelper are not kept; only the three injected helpers
      // are stored.
      this.getDefaultHelper();
      new UserHelper();
      BookShelfMembersInjector.injectReadRecordHelper(this, new BookReadRecordHelper());
      BookShelfMembersInjector.injectBookFileHelper(this, new BookFileHelper());
      BookShelfMembersInjector.injectAudioRecordHelper(this, new AudioRecordHelper());
   }

   /**
    * Drops the book's in-memory exposure entry, then opens the reader with intent parameter 5.
    */
   public void openBook(BookReadRecord record) {
      ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(5);
      BookExposureCache.removeFromMemory(record.getBookId());
      (new ReaderLauncher(this.activity, param)).launch(record);
   }

   public void setActivity(Activity activity) {
      this.activity = activity;
   }

   public void setAdapter(BookshelfAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * menuItems come from the caller, so for each item type the index numbers below must match the
    * order of those strings. Nothing is shown when either argument is null.
    */
   public void showItemMenu(String[] menuItems, ShelfItem item, int position) {
      if (menuItems != null && item != null) {
         (new ReportDialogBuilder(this.activity, item.getTitle(), menuItems, -1, new ReportDialogBuilder.OnReportListener() {
            @Override
            public void onReport(View view, int which) {
               // Type 0 items have a read record and use indices 0 pin, 1 info page, 2 feed, 3
               // download, 4 delete and 5 batch processing.
               switch(item.getType()) {
               case 0: {
                  BookReadRecord record = item.getReadRecord();
                  boolean isEpub = record != null && "epub".equals(record.getContentType());
                  boolean isPicture = BookCacheHelper.isPictureRecord(item);
                  // Epub and picture books show one entry fewer; map indices to the full menu.
                  if (isEpub || isPicture) {
                     if (which == 3) {
                        which = 4;
                     } else if (which == 4) {
                        which = 5;
                     }
                  }

                  if (which == 0) {
                     Activity host = BookShelfMenuPresenter.this.activity;
                     int flag = AppConstants.flag;
                     Activity sameHost = BookShelfMenuPresenter.this.activity;
                     // Type 0 and type 2 call prepareToggleTop before flipping; types 4 and 5 flip
                     // directly.
                     item.prepareToggleTop();
                     BookShelfMenuPresenter.this.toggleTop(item);
                  } else if (which == 1) {
                     Activity host = BookShelfMenuPresenter.this.activity;
                     int flag = AppConstants.flag;
                     BookReadRecord infoRecord = item.getReadRecord();
                     // Items without a read record ignore this entry.
                     if (infoRecord != null) {
                        // The in-memory exposure entry is replaced with the copy read from disk
                        // before the info page opens.
                        BookExposureCache.removeFromMemory(infoRecord.getBookId());
                        BaseSensorsExposureBean bean = BookExposureCache.readFromDisk(infoRecord.getBookId());
                        BookExposureCache.putToMemory(infoRecord.getBookId(), bean);
                        Intent intent = NewBookInfoActivity.createIntent(AppInfoHolder.getInstance().getContext(), infoRecord.getBookId());
                        // The shelf position goes in as text, so position 7 is sent as "7".
                        BookExposureManager.getInstance().putExposureExtras(intent, "3", "-1", "书架", "-1", AppUtils.concatIntString(position, ""), "-1");
                        // NEW_TASK is needed because the application context, not an activity,
                        // starts this intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppInfoHolder.getInstance().getContext().startActivity(intent);
                     }
                  } else if (which == 2) {
                     Activity host = BookShelfMenuPresenter.this.activity;
                     int flag = AppConstants.flag;
                     BookShelfMenuPresenter.this.addFeedUpdate(item.getReadRecord());
                  } else if (which == 3) {
                     Activity host = BookShelfMenuPresenter.this.activity;
                     int flag = AppConstants.flag;
                     BookReadRecord selected = item.getReadRecord();
                     // Download rules, tried in order: an account with active monthly state on a
                     // book that allows monthly reading, then an account with active monthly state
                     // on an is_mm book, then a new-user account on a book that is not is_gg. Each
                     // starts a batch payment for all chapters from 0 to the chapter count and
                     // then opens the book.
                     if (AppHelper.hasAccount() && BookShelfMenuPresenter.this.isMonthlyActive() && selected.isAllowMonthly()) {
                        String token = AppHelper.getAccount().getToken();
                        // A null token skips the payment and the reader launch without any
                        // message.
                        if (token != null) {
                           BookInfoDecorator decorator = (new BookInfoDecorator(BookExposureCache.readFromDisk(selected.getBookId()))).fillBookData(selected.getBookId(), selected.getTitle(), selected.isAllowMonthly(), selected.is_ff(), null);
                           AppHelper.startBatchPayLegacyTask(BookShelfMenuPresenter.this.activity, token, selected.getBookId(), selected.getTocId(), 0, selected.getChapterCount(), SensorsPayExtDataBean.getExtData(decorator));
                           BookShelfMenuPresenter.this.openBook(selected);
                        }
                     } else if (AppHelper.hasAccount() && BookShelfMenuPresenter.this.isMonthlyActive() && selected.is_mm()) {
                        String token = AppHelper.getAccount().getToken();
                        if (token != null) {
                           AppHelper.startBatchPayTask(BookShelfMenuPresenter.this.activity, token, selected.getBookId(), selected.getTocId(), 0, selected.getChapterCount());
                           BookShelfMenuPresenter.this.openBook(selected);
                        }
                     } else if (AppHelper.hasAccount() && AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext()) && !selected.is_gg()) {
                        BookInfoDecorator decorator = (new BookInfoDecorator(BookExposureCache.readFromDisk(selected.getBookId()))).fillBookData(selected.getBookId(), selected.getTitle(), selected.isAllowMonthly(), selected.is_ff(), null);
                        String token = AppHelper.getAccount().getToken();
                        if (token != null) {
                           AppHelper.startBatchPayLegacyTask(BookShelfMenuPresenter.this.activity, token, selected.getBookId(), selected.getTocId(), 0, selected.getChapterCount(), SensorsPayExtDataBean.getExtData(decorator));
                           BookShelfMenuPresenter.this.openBook(selected);
                        }
                     } else if (selected.getReadMode() != 9 && selected.getReadMode() != -1 || !AppHelper.hasAccount()) {
                        if (selected.getReadMode() == 9) {
                           if (!AppHelper.hasAccount()) {
                              Intent intent = ZssqLoginActivity.createIntent(BookShelfMenuPresenter.this.activity);
                              intent.putExtra("KEY_SOURCE", LoginConstants.Source.OTHER);
                              BookShelfMenuPresenter.this.activity.startActivity(intent);
                           }
                        } else {
                           BookReadRecord downloadRecord = item.getReadRecord();
                           (new DownloadLauncher()).startDownload(downloadRecord, 0, 0);
                        }
                     } else {
                        // Here an account exists and the read mode is 9 or -1. An is_ff book
                        // without active monthly state gets the charge dialog, and the tap ends
                        // there.
                        boolean debug = AppState.debugMode;
                        if (selected.is_ff() && !BookShelfMenuPresenter.this.isMonthlyActive()) {
                           DialogUtil.showChargeDialog(BookShelfMenuPresenter.this.activity, R.string.download_become_vip_title, "3");
                           return;
                        }

                        // Only the positive button acts: it opens the reader with intent parameter
                        // 3. The negative button has no listener.
                        DialogBuilder builder = new DialogBuilder(BookShelfMenuPresenter.this.activity);
                        builder.title = "";
                        builder.message = "当前选中正版书源，是否立即下载";
                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                           @Override
                           @SensorsDataInstrumented
                           public void onClick(DialogInterface dialog, int button) {
                              ReaderOtherIntentParam param = ReaderOtherIntentParam.newInstance(3);
                              BookExposureCache.removeFromMemory(selected.getBookId());
                              Activity current = BookShelfMenuPresenter.this.activity;
                              (new ReaderLauncher(current, param)).launch(selected);
                              // Reports the dialog click to the Sensors Data analytics SDK after
                              // the reader is launched.
                              SensorsDataAutoTrackHelper.trackDialog(dialog, button);
                           }
                        };
                        builder.positiveText = "确认下载";
                        builder.positiveListener = confirmListener;
                        builder.negativeText = "我再想想";
                        builder.negativeListener = null;
                        builder.show();
                     }
                  } else if (which == 4) {
                     BookShelfMenuPresenter.this.confirmDelete(item);
                  } else if (which == 5) {
                     BookShelfMenuPresenter.this.openBatchProcess();
                  }
                  break;
               }
               // Type 1 items: index 0 deletes the item together with its cache and drops its slot
               // from the adapter using the item's own position; index 1 opens the ad-removal
               // page.
               case 1:
                  if (which == 0) {
                     BookCacheHelper.deleteReadItem(item, true);
                     BookShelfMenuPresenter.this.removeItemAt(item.getPosition());
                  } else if (which == 1) {
                     BookShelfMenuPresenter.this.openRemoveAdPage();
                  }
                  break;
               // Type 2 items use indices 0 pin, 1 delete with confirmation, 2 batch processing.
               case 2:
                  if (which == 0) {
                     item.prepareToggleTop();
                     BookShelfMenuPresenter.this.toggleTop(item);
                  } else if (which == 1) {
                     BookShelfMenuPresenter.this.confirmDelete(item);
                  } else if (which == 2) {
                     BookShelfMenuPresenter.this.openBatchProcess();
                  }
                  break;
               // Type 4 items: indices 2 and 3 both open batch processing.
               case 4:
                  if (which == 0) {
                     BookShelfMenuPresenter.this.toggleTop(item);
                  } else if (which == 1) {
                     BookShelfMenuPresenter.this.confirmDelete(item);
                  } else if (which == 2) {
                     BookShelfMenuPresenter.this.openBatchProcess();
                  } else if (which == 3) {
                     BookShelfMenuPresenter.this.openBatchProcess();
                  }
                  break;
               // Type 5 items: index 1 deletes with its cache at once, with no confirmation
               // dialog, no removal event and no adapter update. Any other type ignores the tap.
               case 5:
                  if (which == 0) {
                     BookShelfMenuPresenter.this.toggleTop(item);
                  } else if (which == 1) {
                     BookCacheHelper.deleteReadItem(item, true);
                  } else if (which == 2) {
                     BookShelfMenuPresenter.this.openBatchProcess();
                  }
                  break;
               default:
                  break;
               }
            }
         })).createDialog().show();
      }
   }

   /**
    * Does nothing until setActivity has supplied an activity.
    */
   public void openBatchProcess() {
      if (this.activity == null) {
         return;
      }

      Intent intent = new Intent(this.activity, BookShelfBatchProcessActivity.class);
      this.activity.startActivity(intent);
   }
}
