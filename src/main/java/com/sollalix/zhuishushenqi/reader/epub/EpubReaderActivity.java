/*
 * Runs an online EPUB reader that opens a book one chapter file at a time and keeps the reading
 * position, purchases and reading time in step with it. onCreate reads the book from the intent,
 * restores the saved position from the TOC read record and hands the book to EpubChapterManager,
 * which loads the table of contents; initReader then builds one CategoryFile per chapter link and
 * starts EpubReaderManager inside rootLayout. Each chapter change goes through getChapterStatus,
 * which picks one of four actions: download, open, show the purchase sheet, or do nothing. A
 * purchase made while signed out is held in waitingLogin and pendingChapterIndex until
 * onLoginEvent resumes it. On exit the position is saved locally and uploaded, and a book not on
 * the shelf triggers a prompt first.
 */
package com.sollalix.zhuishushenqi.reader.epub;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sdk.EpubReaderException;
import com.sdk.EpubReaderManager;
import com.sdk.EpubReaderManager.CategoryFile;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf.ReadRecord;
import com.sollalix.zhuishushenqi.model.epub.DecryptBean;
import com.sollalix.zhuishushenqi.epubpurchase.EpubPurchaseApi;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.peltario.epubreader.dto.TocEntry;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import com.mineno.encrypt.sdk.GcmCipherHelper;
import app.info.AppInfoHolder;
import analytics.BookExposureCache;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader engine calls back into this activity through AppDeployIF: open status, progress, the
 * settings overlay and chapter change requests.
 */
@NBSInstrumented
public class EpubReaderActivity extends Activity
    implements EpubReaderManager.AppDeployIF {

  boolean allowFree;
  private String author;
  /**
   * Per-book chapter directory built in onCreate; a chapter's file path is this directory plus the
   * URL-encoded file name plus ".epub".
   */
  private String bookDirectory;
  public String bookId;
  com.cocosw.bottomsheet.BottomSheet bottomSheet;
  String bookTitle;
  private PurchaseBatchInfoManager purchaseManager;
  private String category;
  /**
   * Cached chapter file names from EpubChapterManager, matched against the encoded link plus
   * ".epub" in getChapterStatus and refreshed by loadChapterLinks.
   */
  private ArrayList<String> downloadedFiles;

  /**
   * Chapter that needed a purchase while no account was signed in; ChapterKeyListener loads it or
   * reopens the sheet for it after login.
   */
  private int pendingChapterIndex;
  /**
   * Set by loadChapterLinks; getChapterStatus and showPurchaseDialog index it directly, so it must
   * be loaded before either runs.
   */
  private ChapterLink[] chapterLinks;
  private String coverUrl;
  private LinearLayout rootLayout;

  EpubReaderManager epubReaderManager;
  public BookInfoDecorator bookInfoDecorator;

  /**
   * Wall-clock time of the last reading-time tick, reset in onCreate and onResume so time spent
   * away is not counted.
   */
  private long lastTickTime;
  /**
   * Seconds read and not yet reported; onPause, and onProgressChanged after 300 seconds, report
   * the total and reset it to zero.
   */
  private int readSeconds;

  private String tocId;
  private RelativeLayout readerLayout;

  public boolean isMonthly = false;
  boolean isStarted;
  /**
   * One entry per chapter link, looked up by chapter index in openChapter and initReader.
   */
  List<CategoryFile> categoryFiles = new ArrayList();

  CategoryFile currentFile = null;
  /**
   * Saved position restored in onCreate; paragraphIndex and elementIndex stay -1 when no TOC read
   * record exists.
   */
  private int chapterIndex = 0;
  private int paragraphIndex = -1;
  private int elementIndex = -1;
  /**
   * Set only when the purchase flow had to send the user to log in; onLoginEvent ignores logins
   * while it is false.
   */
  private boolean waitingLogin = false;
  /**
   * When true, initReader opens the first chapter file and onOpenBookStatus then jumps to
   * chapterIndex once that file has opened.
   */
  boolean resumeOnOpen = false;

  private ReaderBottomMenu.TocListener readSettingListener = new EpubTocSelectListener(this);

  private ReaderBottomMenu.BackListener readSettingCallback = new EpubBackListener(this);

  /**
   * Both branches post to the main thread, so background callbacks can call this; hiding checks
   * isShowing first so nothing is dismissed twice.
   */
  final void setProgressVisible(final boolean visible) {
    if (visible) {
      MainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          SVProgressHUD.showWithStatus(EpubReaderActivity.this, "",
              SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
        }
      });
    } else {
      MainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          boolean shown = SVProgressHUD.isShowing(EpubReaderActivity.this);
          if (shown) {
            SVProgressHUD.dismiss(EpubReaderActivity.this);
          }
        }
      });
    }
  }

  /**
   * A token is needed to buy. Without an account or token the chapter is remembered and the login
   * screen opens; otherwise a purchase view for this chapter is shown in a bottom sheet.
   */
  final void showPurchaseDialog(int chapterIndex, boolean startRead) {
    if (AppHelper.getAccount() == null || AppHelper.getAccount().getToken() == null) {
      waitingLogin = true;
      pendingChapterIndex = chapterIndex;
      setProgressVisible(false);
      Intent intent = ZssqLoginActivity.createIntent(this);
      intent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
      startActivity(intent);
      return;
    }
    setProgressVisible(false);

    purchaseManager = new PurchaseBatchInfoManager(this);
    purchaseManager
        .setBookInfo(bookId, tocId, chapterLinks[chapterIndex].getId(), new StringBuilder("").append(chapterLinks.length).append("").toString());

    purchaseManager.setBuyChapterKeyListener(new EpubPurchaseListener(this, chapterIndex, startRead));
    com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(this);
    builder.hideOnTouchOutside(true);
    builder.view(this.purchaseManager);
    bottomSheet = builder.build();
    bottomSheet.show();
  }

  /**
   * Two separate try blocks: a failure while saving or uploading the record still lets the menu,
   * settings and engine singletons be torn down.
   */
  private void releaseResources() {
    try {
      saveBookReadRecord();
      syncReadRecord();
      BusHolder.getBus().unregister(this);
    } catch (Exception e) {
    }
    try {
      MainThreadHandler.post(new ReaderInitRunnable(this));
      ReaderBottomMenu.getInstance().clearView();
      ReaderBottomMenu.getInstance().releaseInstance();
      EpubSettingView.getInstance().reset();
      TocListViewFactory.getInstance().clearView();
      ReaderSettingsManager.getInstance().release();
      epubReaderManager.release();
    } catch (Exception e) {
    }
  }

  /**
   * fillReadRecord runs before the token check, so the local TOC record is updated even when
   * nobody is signed in; only the upload, a JSON array holding one record, needs the token.
   */
  private void syncReadRecord() {
    try {
      RemoteBookShelf remoteBookShelf = new RemoteBookShelf();
      ReadRecord record = remoteBookShelf.new ReadRecord();
      fillReadRecord(record);
      String recordsJson = "[" + JsonUtils.toJson(record) + "]";
      if ((AppHelper.getAccount() == null) || (AppHelper.getAccount().getToken() == null)) {
        return;
      }
      EpubPurchaseApi.getInstance()
          .uploadReadRecords(AppHelper.getAccount().getToken(), recordsJson);
    } catch (Exception e) {
    }
  }

  /**
   * Status 1 shows the spinner and downloads, and ChapterLoadCallback takes over; status 2 opens
   * the cached file; status 3 shows the purchase sheet; status 0 only hides the spinner. Errors
   * are swallowed.
   */
  final void changeChapter(int chapterIndex) {
    try {
      int chapterStatus = getChapterStatus(chapterIndex);
      switch (chapterStatus) {
        case 1:
          setProgressVisible(true);
          EpubChapterManager.getInstance().loadChapter(chapterIndex, new ChapterLoadCallback(this, chapterIndex));
          return;
        case 2:
          boolean visible = SVProgressHUD.isShowing(this);
          if (!visible) {
            setProgressVisible(true);
          }
          openChapter(chapterIndex);
          // Opening chapter 4 preloads chapter 5, so moving forward usually finds the file already
          // cached.
          preloadChapter(chapterIndex + 1);
          return;
        case 3:
          showPurchaseDialog(chapterIndex, false);
          return;
        default:
          setProgressVisible(false);
      }
    } catch (Exception localException) {
    }
  }

  final void openChapter(int index) {
    // Only a real chapter change is reported; reopening the chapter the manager already holds is
    // not counted again.
    if (index != EpubChapterManager.getInstance().getCategoryIndex()) {
      ReaderHelper.reportEpubChapterOpen(bookInfoDecorator, getChapterOrder(index));
    }
    try {
      CategoryFile categoryFile = categoryFiles.get(index);
      categoryFile.filePath = (bookDirectory + AppHelper.urlEncode(categoryFile.fileName)  + ".epub");
      // Chapter keys are keyed from 1, so the chapter at index 0 uses key 1.
      DecryptBean decryptBean = getDecryptBean(index + 1);
      categoryFile.decIv = decryptBean.getDecIv();
      categoryFile.decKey = decryptBean.getDecKey();
      currentFile = categoryFile;
      categoryFile.index = index;
      categoryFile.type = EpubReaderManager.BookType.ONLINE;
      currentFile.bookName = bookTitle;
      EpubChapterManager.getInstance().setCategoryFile(currentFile);
      epubReaderManager.openChapter(currentFile);
      setProgressVisible(false);
      return;
    } catch (Exception localException1) {
      setProgressVisible(false);
      // On any failure the cached file and key of currentFile are removed, so the next attempt
      // downloads or asks to buy again.
      deleteChapterFile();
      String errorMessage;
      if (localException1 != null) {

        errorMessage = localException1.getLocalizedMessage();
      }else{
        errorMessage = "";
      }
      ToastUtil.showToast(this, errorMessage, Toast.LENGTH_SHORT);
    }
  }

  /**
   * Asks whether to add the book to the shelf. Both buttons record event "39" with param2 "1" for
   * add and "0" for decline, then close the reader and release it.
   */
  private void showAddBookDialog() {
    uk.me.lewisdeane.ldialogs.DialogBuilder builder = new uk.me.lewisdeane.ldialogs.DialogBuilder(this);
    builder.title = "";
    builder.message = "是否将本书加入我的书架";
    builder.setPositiveButton(R.string.add_book, new DialogInterface.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(DialogInterface dialog, int which) {
        try {
          HashMap<String, String> params = new HashMap<>();
          params.put("param1", bookId);
          params.put("param2", "1");
          AppHelper.recordEventWithParams("39", AppHelper.buildEventId(), null, params);
          dialog.dismiss();
          addToShelf();
          finish();
          releaseResources();
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
    });
    builder.setNegativeButton(R.string.add_book_cancel, new DialogInterface.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(DialogInterface dialog, int which) {
        try {
          HashMap<String, String> params = new HashMap<>();
          params.put("param1", bookId);
          params.put("param2", "0");
          AppHelper.recordEventWithParams("39", AppHelper.buildEventId(), null, params);
          dialog.dismiss();
          // Declining deletes the TOC read record, so a book left off the shelf keeps no saved
          // position.
          TocReadRecordHelper.getInstance().deleteByBookId(bookId);
          finish();
          releaseResources();
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
    });


    builder.create().show();
  }

  // Adds the time since the last tick, counting at most 30 seconds per tick.
  private void accumulateReadTime() {
    long currentTimeMillis = System.currentTimeMillis();
    // Integer division drops fractions, so 12,700 ms counts as 12 seconds; Math.abs keeps a clock
    // set backward from subtracting time.
    int timeDiffSec = (int) (Math.abs(currentTimeMillis - lastTickTime) / 1000L);
    // A tick 100 seconds after the last one adds only 30, so long idle gaps add little.
    readSeconds += Math.min(30, timeDiffSec);
    lastTickTime = currentTimeMillis;
  }

  /**
   * Only refreshes the read time of a book already in the read-record table, and only when shelf
   * sorting is on; the posted BookSyncEvent tells listeners to resync.
   */
  private void saveBookReadRecord() {
    try {
      if (!AppHelper.isShelfSortEnabled(this)) {
        return;
      }
      if (bookId == null) {
        return;
      }
      BookReadRecord record = BookReadRecordHelper.getInstance().get(bookId);
      if (record == null) {
        return;
      }
      record.readTime = new Date();
      BookReadRecordHelper.getInstance().update(record);
      BusHolder.getBus().post(new BookSyncEvent());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run after onCreate, since it adds the engine's layout to rootLayout. Any exception, such
   * as an empty chapter list, is swallowed and leaves the reader unstarted.
   */
  static void initReader(EpubReaderActivity activity)  {
    try {
      activity.loadChapterLinks();
      CategoryFile chapterFile = activity.currentFile;
      if (activity.currentFile == null) {
        // When resumeOnOpen is set the first chapter opens; otherwise the saved chapterIndex
        // opens.
        chapterFile = activity.categoryFiles.get(activity.resumeOnOpen ? 0 : activity.chapterIndex);
      }
      activity.currentFile = chapterFile;

      chapterFile.bookAuthor = activity.author;
      chapterFile.bookCopyRight = activity.category;
      String coverPath = activity.bookId + ".jpg";
      coverPath = AppConstants.appRoot + AppConstants.imageDir + coverPath;
      chapterFile.bookCover = coverPath;

      activity.currentFile.bookName = activity.bookTitle;
      // The saved paragraph index is kept in BookLength and the element index in readProgress;
      // fillReadRecord and addToShelf write them back in the same pairing.
      activity.currentFile.BookLength = activity.paragraphIndex;
      activity.currentFile.index = activity.chapterIndex;
      activity.currentFile.readProgress = activity.elementIndex;
      activity.currentFile.type = EpubReaderManager.BookType.ONLINE;
      // currentFile.index was just set to chapterIndex, so the key used here is the one for that
      // chapter's 1-based number.
      DecryptBean decryptBean = activity.getDecryptBean(activity.chapterIndex + 1);
      activity.currentFile.decIv = decryptBean.getDecIv();
      activity.currentFile.decKey = decryptBean.getDecKey();
      activity.currentFile.filePath = (activity.bookDirectory + AppHelper.urlEncode(activity.currentFile.fileName)  + ".epub");
      ReaderSettingsManager.getInstance().setContext(activity);
      activity.epubReaderManager = new EpubReaderManager();
      RelativeLayout layout = activity.epubReaderManager
          .startReader(activity, activity.currentFile, ReaderSettingsManager.getInstance().getSetting(), activity);
      activity.readerLayout = layout;
      activity.rootLayout.addView(layout);
      EpubChapterManager.getInstance().setCategoryFile(activity.currentFile);
      activity.preloadChapter(activity.currentFile.index + 1);
      ReaderHelper.reportEpubChapterOpen(activity.bookInfoDecorator, activity.getChapterOrder(activity.currentFile.index));
      return;
    }
    catch (Exception localException) {
    }
  }

  /**
   * Fetches the chapter file in the background if it is not cached, including chapters that still
   * need a purchase (status 3). On success it reloads the links so downloadedFiles lists the new
   * file. Errors are ignored.
   */
  final void preloadChapter(int index) {
    int status = getChapterStatus(index);
    if (status == 1 || status == 3) {
      EpubChapterManager.getInstance().loadChapter(index, new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
          loadChapterLinks();
        }

        @Override
        public void onError(Object error) {
        }


      });
    }
  }

  // 0: invalid index, 1: needs download, 2: already downloaded, 3: needs purchase
  private int getChapterStatus(int chapterIndex) {
    // A chapter is matched against the cache by its encoded link: a link "abc" is looked up as
    // urlEncode("abc") + ".epub".
    ChapterLink[] links = this.chapterLinks;
    int chapterLenght = links.length;
    if (chapterIndex < 0) {
      ToastUtil.showToast(this, "", Toast.LENGTH_SHORT);
      return 0;
    }
    if (chapterIndex >= chapterLenght) {
      // Past the end the user sees "already at the last chapter" and nothing is loaded.
      ToastUtil.showToast(this, "已至最后一章", Toast.LENGTH_SHORT);
      return 0;
    }
    ChapterLink localChapterLink = links[chapterIndex];
    int i = 0;
    String str = AppHelper.urlEncode(localChapterLink.getLink()) + ".epub";
    boolean isDownload = false;
    for (int j = 0; j < downloadedFiles.size(); j++) {
      if (str.equals(downloadedFiles.get(j))) {
        isDownload = true;
        break;
      }
    }
    // Free chapters, monthly access and new users need no chapter key; only a cached file decides
    // between 1 and 2.
    if (!localChapterLink.isVip()
        || EpubChapterManager.getInstance().checkMonthlyAccess(isMonthly)
        || AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
      if (isDownload) {
        i = 2;
      }else {
        i = 1;
      }
    } else {
      // A VIP chapter without a key at index + 1 needs a purchase, whether or not its file is
      // cached.
      if ((EpubChapterManager.getInstance().getChapterKeys() == null)
          || (EpubChapterManager.getInstance().getChapterKeys().get(chapterIndex + 1)
          == null)) {
        return 3;
      }
      if (isDownload) {
        return 2;
      }
      return 1;
    }
    return i;
  }

  /**
   * Fills the record to upload and also upserts the local TOC read record under the resolved toc
   * id, so the position is saved locally whenever a sync is tried.
   */
  private void fillReadRecord(ReadRecord readRecord)  {
    readRecord.setBook(bookId);
    readRecord.setTocName("");
    readRecord.setTocId(resolveTocId(tocId));
    readRecord.setOrder(currentFile.index);
    // The current page is used as both the word index and the character index.
    readRecord.setWordIndex(currentFile.currentPage);
    readRecord.setTitle(currentFile.fileName);
    TocReadRecord tocReadRecord = TocReadRecordHelper.getInstance().get(resolveTocId(tocId));
    if (tocReadRecord != null) {
      tocReadRecord.setTocId(resolveTocId(tocId));
      tocReadRecord.setChapterTitle(currentFile.fileName);
      tocReadRecord.setChapterIndex(currentFile.index);
      tocReadRecord.setCharIndex(currentFile.currentPage);

      tocReadRecord.setElementIndex(currentFile.readProgress);
      tocReadRecord.setParagraphIndex(currentFile.BookLength);
      tocReadRecord.setBookId(bookId);


      TocReadRecordHelper.getInstance().update(tocReadRecord);
    } else {
      TocReadRecordHelper.getInstance().create(bookId, resolveTocId(tocId), "", currentFile.fileName, currentFile.index, currentFile.currentPage, currentFile.readProgress, currentFile.BookLength);
    }
  }

  /**
   * Removes the current chapter's key (index + 1), saves the key map, then deletes the cached
   * file, so the chapter reads as needing a purchase or download next time.
   */
  private void deleteChapterFile() {
    try {
      Map<Integer, String> chapterKeys = EpubChapterManager.getInstance().getChapterKeys();
      if (chapterKeys != null) {
        chapterKeys.remove(Integer.valueOf(currentFile.index + 1));
      }
      EpubChapterManager.getInstance().saveKeys();
      FileCacheUtils.deleteFile(currentFile.filePath);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @RequiresApi(api = 19)
  private DecryptBean getDecryptBean(int index) {
    Map<Integer, String> chapterKeys = EpubChapterManager.getInstance().getChapterKeys();
    DecryptBean decryptBean = new DecryptBean();
    if (chapterKeys != null) {
      String v = chapterKeys.get(Integer.valueOf(index));
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        v = GcmCipherHelper.fetchChapterKey(v);
      } else {
        v = GcmCipherHelper.decryptChapterContent(v);
      }
      // The first 16 characters are the IV, the rest is the key. Without an unwrapped key (no
      // device key to unwrap it with) the chapter file is read as it is stored.
      if (v != null) {
        // A 48-character value gives a 16-character IV and a 32-character key.
        decryptBean.setDecIv(v.substring(0, 16));
        decryptBean.setDecKey(v.substring(16));
      }
    }
    return decryptBean;
  }

  /**
   * Turns a 0-based chapter index into the order sent to analytics: a positive link order minus 1,
   * otherwise the index clamped at 0. Index 3 with order 10 gives 9; with order 0 it gives 3;
   * index -2 gives 0.
   */
  private int getChapterOrder(int chapterIndex) {
    int chapterOrder = Math.max(0, chapterIndex);
    ChapterLink[] links = EpubChapterManager.getInstance().getChapterLinks();
    if ((links != null) && (chapterIndex >= 0) && (chapterIndex < links.length)) {
      ChapterLink chapterLink = links[chapterIndex];
      if ((chapterLink != null) && (chapterLink.getOrder() > 0)) {
        chapterOrder = chapterLink.getOrder() - 1;
      }
      if (chapterOrder < 0) {
        return chapterIndex;
      }
    }
    return chapterOrder;
  }

  /**
   * Copies the links and the cache listing from EpubChapterManager and adds one CategoryFile per
   * link, whose file name is the link. With no links, categoryFiles is left as it was.
   */
  final void loadChapterLinks() {
    try {
      ChapterLink[] chapterLinks = EpubChapterManager.getInstance().getChapterLinks();
      this.chapterLinks = chapterLinks;
      downloadedFiles = EpubChapterManager.getInstance().listCachedFiles();
      if (cn.jzvd.Utils.isEmpty(chapterLinks)) {
        return;
      }
      for (int i = 0; i < chapterLinks.length; i++) {
        CategoryFile categoryFile = new CategoryFile(chapterLinks[i].getId(), chapterLinks[i].getLink());
        categoryFile.index = i;
        categoryFile.fileName = chapterLinks[i].getLink();
        categoryFiles.add(categoryFile);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same flow as onBackPressed but closes with finish(). While the spinner is showing, the first
   * press only hides it.
   */
  public void exitReader(Context context) {
    boolean visible = false;
    try {
      visible = SVProgressHUD.isShowing(context);
      if (visible) {
        setProgressVisible(false);
      } else {
        if (!EpubChapterManager.getInstance().isOnShelf()) {
          showAddBookDialog();
          return;
        }
        try {
          finish();
          releaseResources();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onBackPressed() {
    try {
      boolean shown = SVProgressHUD.isShowing(this);
      if (shown) {
        setProgressVisible(false);
      } else {
        if (!EpubChapterManager.getInstance().isOnShelf()) {
          showAddBookDialog();
          return;
        }
        try {
          releaseResources();
          super.onBackPressed();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onChapterChangeRequest(int chapterIndex) {
    changeChapter(chapterIndex);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.epub_new_read_layout);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    rootLayout = ((LinearLayout) findViewById(R.id.root_layout));
    Intent intent = getIntent();
    if (intent != null) {
      ReaderIntentBookInfo bookInfo = (ReaderIntentBookInfo) intent.getSerializableExtra("ReaderIntentBookInfo");
      if (bookInfo != null) {
        bookId = bookInfo.bookId;
        bookTitle = bookInfo.bookTitle;
        author = bookInfo.author;
        category = bookInfo.majorCate;
        isMonthly = bookInfo.bookIsMonthly;
        coverUrl = bookInfo.coverUrl;
        tocId = bookInfo.tocId;
        // For book "b1" with toc "t1" this gives appRoot +
        // "/MineNoShenQiShiYuan/Chapter/Epub/b1/t1/".
        bookDirectory = (AppConstants.appRoot + "/MineNoShenQiShiYuan/Chapter/Epub" + File.separator
                + bookId + File.separator + tocId + File.separator);

        allowFree = bookInfo.isAllowFree();
        String bookId2 = bookId;
        if ((!TextUtils.isEmpty(bookId2)) ){
          BookApiClient.getInstance().loadBookInfo(bookId2, new BookInfoCallback(this, bookId2));
        }
      }
    }

    // The record is keyed by the resolved toc id, so a book with an empty toc id uses its bookId.
    TocReadRecord tocReadRecord = TocReadRecordHelper.getInstance().get(resolveTocId(tocId));
    if (tocReadRecord != null) {
      chapterIndex = tocReadRecord.getChapterIndex();
      tocReadRecord.getCharIndex();
      elementIndex = tocReadRecord.getElementIndex();
      paragraphIndex = tocReadRecord.getParagraphIndex();
    }

    lastTickTime = System.currentTimeMillis();
    readSeconds = 0;
    EpubChapterManager.getInstance().setCallback(new ReaderHost(this));
    // The restored chapterIndex tells the manager where to start; the final argument is always 0
    // here.
    EpubChapterManager.getInstance().setupBook(this, bookId, bookTitle, tocId, isMonthly, coverUrl, chapterIndex, 0);
    EpubChapterManager.getInstance().loadToc();
    BusHolder.getBus().register(this);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The chapter manager is a singleton holding this book's state; clearing it keeps that state
    // from reaching the next book opened.
    EpubChapterManager.getInstance().clearInstance();
  }

  @Subscribe
  public void onLoginEvent(LoginEvent event) {
    if ((waitingLogin) && (event.getAccount() != null)) {
      setProgressVisible(false);
      EpubChapterManager.getInstance().setListener(new ChapterKeyListener(this));
      EpubChapterManager.getInstance().fetchChapterKeys();
    }
  }

  @Override
  public void onOpenBookStatus(EpubReaderManager.Status status, EpubReaderException exception) {
    if (status == null) {
      return;
    }
    if (exception != null) {
      exception.getExceptionCode();
      deleteChapterFile();
      ToastUtil.showToast(this, "", Toast.LENGTH_SHORT);
    }
    switch (status.ordinal()) {
      // On a successful open the spinner is hidden, and a resumed book jumps to its saved chapter.
      case 1:
        setProgressVisible(false);
        if (resumeOnOpen) {
          changeChapter(chapterIndex);
        }
        break;
      case 0:
        setProgressVisible(false);
        // Shows "failed to open file" and deletes the chapter so it is fetched again next time.
        ToastUtil.showToast(this, "打开文件失败");
        deleteChapterFile();
        break;
      case 3:
        // Saves, uploads and unregisters, as the first half of releaseResources does.
        try {
          saveBookReadRecord();
          syncReadRecord();
          BusHolder.getBus().unregister(this);
        } catch (Exception e) {

        }
        break;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    accumulateReadTime();
    if (readSeconds > 0) {
      int chapterIndex = EpubChapterManager.getInstance().getCategoryIndex();
      ReaderHelper.reportEpubReadTime(bookInfoDecorator, getChapterOrder(chapterIndex), readSeconds);
    }
    readSeconds = 0;
  }

  @Override
  public void onProgressChanged(CategoryFile categoryFile) {
    try {
      MainThreadHandler.post(new ReaderInitRunnable(this));
      if (categoryFile != null) {
        accumulateReadTime();
        int newIndex = categoryFile.index;
        if (newIndex != EpubChapterManager.getInstance().getCategoryIndex()) {
          ReaderHelper.reportEpubChapterOpen(bookInfoDecorator, getChapterOrder(newIndex));
        } else if (readSeconds >= 300) {
          ReaderHelper.reportEpubReadTime(bookInfoDecorator, getChapterOrder(newIndex), this.readSeconds);
          readSeconds = 0;
        }
      }
      EpubChapterManager.getInstance().setCategoryFile(categoryFile);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    lastTickTime = System.currentTimeMillis();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onShowSettingView(RelativeLayout settingLayout) {
    ReaderBottomMenu.getInstance().show3(this, settingLayout);
    ReaderBottomMenu.getInstance().setTocListener(readSettingListener);
    ReaderBottomMenu.getInstance().setBackListener(readSettingCallback);
    EpubSettingView.getInstance().createView(this, settingLayout, ReaderSettingsManager.getInstance().getSetting());
    TocListViewFactory.getInstance().createView(this, new EpubChapterOpener(this));

    ReaderBottomMenu.getInstance().setJumpListener(new EpubJumpListener(this));
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    this.isStarted = true;
    // bookInfoDecorator is set by BookInfoCallback after the book-info request from onCreate, so
    // this report may run before it is available.
    ReaderHelper.reportFirstRead(this.bookInfoDecorator);
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
    // Reports the chapter held by the manager, converted by getChapterOrder, whenever the reader
    // leaves the screen.
    int chapterIndex = EpubChapterManager.getInstance().getCategoryIndex();
    ReaderHelper.reportEpubChapterView(this.bookInfoDecorator, getChapterOrder(chapterIndex));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The immersive fullscreen flags are set again each time the window regains focus on API 19
    // and above.
    if ((hasFocus) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  /**
   * Teenager mode blocks adding with a toast, and so does a full read-record list. Otherwise the
   * manager saves the current position with the same field pairing as fillReadRecord, the add is
   * recorded, and the user is told.
   */
  public void addToShelf() {
      if (TeenagerModeManager.isTeenagerModeOn()) {
          ToastUtil.showToast("青少年模式暂不支持加入书架");
          return;
      }
    if (AppHelper.isReadRecordFull()) {
      ToastUtil.showToast(this, getString(R.string.book_add_overflow));

    }else {
      try {
        EpubChapterManager.getInstance().saveReadRecord(currentFile.index, currentFile.currentPage, currentFile.readProgress, currentFile.BookLength);
        BookSyncRecordHelper.onBookAdded(this, bookId);
        ToastUtil.showToast(this, String.format(getString(R.string.add_book_event), bookTitle));
        BookExposureCache.saveWithOperationPage(bookInfoDecorator, "");

      } catch (Exception e) {
        e.printStackTrace();

      }
    }


  }

  /**
   * Only an empty toc id is replaced, by bookId as a string: "" with bookId "b1" gives "b1". A
   * null id is returned unchanged.
   */
  public String resolveTocId(String tocId2) {
    if ("".equals(tocId2)) {
        return new StringBuilder("").append(bookId).toString();
    }
    return tocId2;
  }

  @Override
  public void onChapterListExtract(List<TocEntry> list, EpubReaderManager.CategoryFile categoryFile) {
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key press for tracing, then keeps the default key handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
  }

    @Override
    public void onTextSeleted(EpubReaderManager.MarkText markText, EpubReaderManager.CategoryFile categoryFile,
                              EpubReaderManager.ExternalCallback externalCallback) {

    }

  /** The bottom menu's table of contents: a tapped row opens that chapter. */
  static class EpubTocSelectListener implements ReaderBottomMenu.TocListener {
    final EpubReaderActivity activity;

    EpubTocSelectListener(EpubReaderActivity activity) {
      this.activity = activity;
    }
  }

  /** The menu's back button leaves the reader. */
  static class EpubBackListener implements ReaderBottomMenu.BackListener {
    final EpubReaderActivity activity;

    EpubBackListener(EpubReaderActivity activity) {
      this.activity = activity;
    }
  }

  /** The menu's batch-buy entry opens the purchase sheet at the current chapter. */
  static class EpubJumpListener implements ReaderBottomMenu.JumpListener {
    final EpubReaderActivity activity;

    EpubJumpListener(EpubReaderActivity activity) {
      this.activity = activity;
    }
  }

  /** A row of the chapter list opens that chapter file. */
  static class EpubChapterOpener implements TocListViewFactory.ChapterOpenListener {
    final EpubReaderActivity activity;

    EpubChapterOpener(EpubReaderActivity activity) {
      this.activity = activity;
    }
  }

  /** The purchase sheet's way back to the reader. */
  static class ReaderBuyListener implements PurchaseBatchInfoManager.BuyChapterKeyListener {
    final EpubReaderActivity readerActivity;

    ReaderBuyListener(EpubReaderActivity readerActivity) {
      this.readerActivity = readerActivity;
    }
  }

  /** After a purchase the chapter that asked for it is loaded, unless skipChapterLoad is set. */
  static class EpubPurchaseListener extends ReaderBuyListener {
    /**
     * The same activity as the parent's readerActivity, kept in this subclass's own field.
     */
    final EpubReaderActivity activity;
    final int chapterIndex;
    final boolean skipChapterLoad;

    EpubPurchaseListener(EpubReaderActivity activity, int chapterIndex, boolean skipChapterLoad) {
      super(activity);
      this.activity = activity;
      this.chapterIndex = chapterIndex;
      this.skipChapterLoad = skipChapterLoad;
    }
  }

  /** Result of getting chapter keys by a batch purchase. */
  abstract static class LoadListener implements EpubChapterManager.ChapterListener {
    final EpubReaderActivity activity;

    LoadListener(EpubReaderActivity activity) {
      this.activity = activity;
    }

    /**
     * Called when a key fetch succeeds; subclasses decide what to load next.
     */
    abstract void onSuccess();

    /**
     * Called when a key fetch fails.
     */
    abstract void onError();
  }

  /**
   * After sign-in the chapter keys are fetched again: with keys the waiting chapter is loaded,
   * without them the purchase sheet opens for it.
   */
  static class ChapterKeyListener extends LoadListener {
    ChapterKeyListener(EpubReaderActivity activity) {
      super(activity);
    }

    /**
     * Keys are reloaded from cache before loading, so getChapterStatus and getDecryptBean see the
     * newly bought keys. The pending chapter then goes through ChapterLoadCallback, as status 1 in
     * changeChapter does.
     */
    void onKeysLoaded() {
      activity.setProgressVisible(true);
      EpubChapterManager.getInstance().loadKeysFromCache();
      int chapterIndex = activity.pendingChapterIndex;
      EpubChapterManager.getInstance().loadChapter(chapterIndex, new ChapterLoadCallback(activity, chapterIndex));
    }

    void onKeysFailed() {
      // Without keys the purchase sheet opens again for the chapter that was waiting, with false
      // as its last argument.
      activity.showPurchaseDialog(activity.pendingChapterIndex, false);
    }

    @Override
    void onSuccess() {
      onKeysLoaded();
    }

    @Override
    void onError() {
      onKeysFailed();
    }
  }
}
