/*
 * Download management screen for one cartoon book. It loads the saved chapter rows for a table of
 * contents, and fetches and stores the chapter list when none are saved. One grid shows every
 * chapter and a second shows the chapters whose status is not "0"; the user's selected chapters
 * are sent to CartoonDownloadService. Background work (the database query, the chapter-list save,
 * and progress reported through the DownloadCallback methods) does not touch views directly: it
 * posts numbered messages to messageHandler, which updates the grids, progress bar and download
 * button on the main thread. A purchase event starts the download of the current selection.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.DownloadChapterInfoHelper;
import com.android.zhuishushenqi.model.db.dbhelper.DownloadStatusRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadStatusRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;
import com.sollalix.zhuishushenqi.comic.CartoonRepository;
import com.sollalix.zhuishushenqi.event.PaidChaptersEvent;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class CartoonDownloadActivity extends BaseActivity implements DownloadCallback, View.OnClickListener {

  /**
   * Read from the "tocId" extra; it keys the chapter rows that are queried and saved, and it is
   * sent to the service with each download batch.
   */
  String tocId;
  /**
   * Keys the DownloadStatusRecord and is forwarded to the service and to the purchase save.
   */
  String bookId;
  private TextView progressText;
  DownloadChapterAdapter myDownloadAdapter;
  DownloadChapterAdapter allChapterAdapter;
  private LinearLayout emptyLayout;
  /**
   * Download status read from the stored record once chapters are loaded; a non-zero value is
   * copied back into downloadState whenever the button returns to its plain state.
   */
  private int savedDownloadStatus;
  private TextView phoneSpaceText;
  private ProgressBar spaceProgress;
  /**
   * Storage figures from AppHelper divided by 1000; both use the same scale, so the space bar
   * shows free space out of total.
   */
  private int totalSpaceMb;
  private int freeSpaceMb;
  private String storagePath;
  /**
   * Read from the "canUseMonthlyKey" extra; either this or the stored monthly account state turns
   * on the adapters' monthly flag.
   */
  boolean monthlyKeyAllowed;
  /**
   * Per-book record, created with zeroed counters if absent; it also holds the size of the current
   * selection so the next load can show it again.
   */
  DownloadStatusRecord downloadRecord;
  List<BatchPayResponse.ChaptersBean> purchasedChapters;
  // 全部任务要显示的状态
  public static final int ALL_STAUS = 0;

  ProgressBar downloadProgressBar;
  private TextView addDownloadText;
  /** 已下载 */
  private TextView myDownloadText;
  GridView myDownloadGrid;
  GridView allChapterGrid;

  View addDownloadLine;
  View myDownloadLine;

  /** 已选择的章节 */
  List<DownloadChapterInfo> selectedChapters = new ArrayList();
  /** 已选择的章节所在的index */
  ArrayList<String> selectedIndexes = new ArrayList();
  private RelativeLayout downloadButtonLayout;
  protected View loadingView;
  /**
   * Filled from the fetched TOC by ChapterListCallback on its worker thread.
   */
  ChapterLink[] chapterLinks;
  /** 章节信息表 */
  List<DownloadChapterInfo> chapterInfos = new ArrayList();
  /** 下载表 */
  ArrayList<DownloadChapterInfo> downloadedChapters = new ArrayList();
  TextView downloadButtonText;
  /**
   * Button mode: ALL_STAUS by default, 1 once downloads run or a purchase starts them, 2 when a
   * paused chapter is found on load.
   */
  int downloadState;

  /**
   * Main-thread sink for work done elsewhere: what 1 is download progress, 2 is a freshly built
   * chapter list, 3 is the stored selection size after a load, 4 is a finished chapter.
   */
  final Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch(msg.what) {
        // arg1 is the percentage, arg2 is 1 only when onProgress clamped a value of 100 or more,
        // obj is the chapter index; the label prints the value as a float, so 37 reads "37.0%".
        case 1: {
          int prog = msg.arg1;
          Boolean successful = msg.arg2 == 1;
          int index = (int) msg.obj;
          downloadProgressBar.setVisibility(View.VISIBLE);
          progressText.setVisibility(View.VISIBLE);
          downloadProgressBar.setProgress(prog);
          progressText.setText((float) prog + "%");
          Log.i("zhy", "-pro == " + prog + "  -- - chapterIndex ========= " + index);
          // On completion the button goes back to its plain "下载" state, the bar and label are
          // reset and hidden, the stored selection size is set to zero and the all-chapter grid's
          // selection is reset for the next batch.
          if (successful && prog > 99) {
            updateDownloadButton(CartoonDownloadActivity.this, 0L);
            downloadProgressBar.setProgress(0);
            progressText.setText("0%");
            downloadProgressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            DownloadStatusRecordHelper.getInstance()
                .updateCurAllFileDownSize(downloadRecord, 0L);
            allChapterAdapter.resetSelection();
          }
          break;
        }
        // Sent by ChapterListCallback after it rebuilt chapterInfos; downloadedChapters is still
        // empty on this path, so the second grid starts empty.
        case 2: {
          hideLoading();
          allChapterAdapter.setChapters(chapterInfos, false);
          myDownloadAdapter.setChapters(downloadedChapters, true);
          showDownloadPanelLater(CartoonDownloadActivity.this);
          break;
        }
        // obj is a boxed long holding the stored size from downloadRecord, so it is cast back to
        // long.
        case 3: {
          long allPrice = (long) msg.obj;
          updateDownloadButton(CartoonDownloadActivity.this, allPrice);
          allChapterAdapter.setChapters(chapterInfos, false);
          myDownloadAdapter.setChapters(downloadedChapters, true);
          break;
        }
        // Both grids are updated because the same chapter index can appear in each; the flag given
        // to setChapters is false for the all-chapter grid and true for the downloaded grid, as in
        // cases 2 and 3.
        case 4: {
          final int chapterIndex = msg.arg1;
          markChapterStatus(allChapterAdapter, chapterIndex, false);
          markChapterStatus(myDownloadAdapter, chapterIndex, true);
          break;
        }

      }

    }
  };

  /**
   * Sets status "7" on every chapter in the adapter's list whose index equals chapterIndex, then
   * hands the same list back to the adapter with the caller's flag.
   */
  void markChapterStatus(DownloadChapterAdapter adapter, int chapterIndex,
      boolean updateAdaptor) {
    List<DownloadChapterInfo> chapterss = adapter.getChapters();
    for (int j = 0; j < chapterss.size(); j++) {
      if (chapterss.get(j).getIndex() == chapterIndex) {
        chapterss.get(j).chapterDnldStatus = "7";
      }
    }
    adapter.setChapters(chapterss, updateAdaptor);
  }

  /**
   * Orders chapters by ascending index; the subtraction cannot overflow for the 0-based indexes
   * ChapterListCallback assigns.
   */
  public static class ChapterIndexComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {

      DownloadChapterInfo a1 = (DownloadChapterInfo) o1;

      DownloadChapterInfo a2 = (DownloadChapterInfo) o2;

      return a1.index - a2.index;
    }

  }

  /**
   * Loads the saved chapter rows off the main thread. Then, on the main thread, it fetches or
   * creates the book's status record and hands off to refreshDownloadState; onPreExecute shows the
   * loading view first.
   */
  private class ChapterLoadTask extends ApiAsyncTask {

    public ChapterLoadTask(Context context) {
      super(context);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      List<DownloadChapterInfo> mDownloadChapterInfo = null;
      try {
        mDownloadChapterInfo = DownloadChapterInfoHelper.getInstance().query(tocId);
      } catch (Exception e) {
        e.printStackTrace();
        // A failed query yields an empty list instead of null, which sends refreshDownloadState
        // down the fetch-the-TOC path.
        mDownloadChapterInfo = new ArrayList<DownloadChapterInfo>();
      }
      return mDownloadChapterInfo;

    }

    @Override
    protected void onPostExecute(Object result) {
      chapterInfos = (List<DownloadChapterInfo>) result;
      downloadRecord = DownloadStatusRecordHelper.getInstance().get(bookId);
      // First visit for this book: a record with every counter zero and status ALL_STAUS is saved
      // before use.
      if (downloadRecord == null) {
        downloadRecord = new DownloadStatusRecord();
        downloadRecord.setBook_id(bookId);
        downloadRecord.setTotalDownPageCnt(0);
        downloadRecord.setTotalChapterPage(0);
        downloadRecord.setCurDownloadCnt(0);
        downloadRecord.setCurChapterIdx(0);
        downloadRecord.setCurChapterCounter(0);
        downloadRecord.setCurrentDownloadStatus(ALL_STAUS);
        downloadRecord.setCurAllFileDownSize(0L);

        DownloadStatusRecordHelper.getInstance().save(downloadRecord);
      }
      savedDownloadStatus = downloadRecord.getCurrentDownloadStatus();
      refreshDownloadState();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showLoading();
    }
  }

  void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    downloadButtonLayout.setVisibility(View.GONE);
  }

  void hideLoading() {
    loadingView.setVisibility(View.GONE);
    downloadButtonLayout.setVisibility(View.VISIBLE);
  }

  /**
   * With saved chapters, every chapter whose status is not "0" is copied into downloadedChapters,
   * and the first chapter with status "5" or "2" sets downloadState (2 with the paused look, or
   * 1); later matches are ignored. Without saved chapters, the mode is restored from
   * savedDownloadStatus and the TOC is fetched, and ChapterListCallback builds the rows.
   */
  void refreshDownloadState() {

    Boolean hasStatusChecked = false;

    if (chapterInfos != null && chapterInfos.size() > 0) {
      loadingView.setVisibility(View.GONE);
      downloadButtonLayout.setVisibility(View.VISIBLE);
      // 只含有一个状态不为0的章节就认为全部开始或者暂停
      for (int i = 0; i < chapterInfos.size(); i++) {
        if (!chapterInfos.get(i).chapterDnldStatus.equals("0")) {
          downloadedChapters.add(chapterInfos.get(i));
        }
        // Example: statuses "0", "2", "5" give downloadState 1, because the "2" is met first and
        // the "5" is then skipped.
        if (!hasStatusChecked) {

          if (chapterInfos.get(i).chapterDnldStatus.equals("5")) {
            // 暂停全部
            downloadState = 2;
            hasStatusChecked = true;
            downloadButtonText.setText("全部暂停");

            downloadButtonText.setTextColor(getResources().getColor(R.color.dark_text_color));
            downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.cartoon_pause_all, 0, 0, 0);
            downloadProgressBar.setProgressDrawable(
                getResources().getDrawable(R.drawable.cartoon_pause_progressbar));
          }
          if (chapterInfos.get(i).chapterDnldStatus.equals("2")) {
            // 全部开始
            downloadState = 1;
            hasStatusChecked = true;
          }

        }
      }

      // 更新下载按钮的价格
      Message downPriceMsg = messageHandler.obtainMessage();
      downPriceMsg.what = 3;
      // Posts the size saved with the last selection so that case 3 shows it on the button after
      // filling the grids.
      downPriceMsg.obj = downloadRecord.getCurAllFileDownSize();
      messageHandler.sendMessage(downPriceMsg);

    } else {
      if (savedDownloadStatus != 0) {
        downloadState = savedDownloadStatus;
      } else {
        downloadState = ALL_STAUS;
      }

      // 初次下载
      CartoonRepository.getInstance().loadToc(tocId, new ChapterListCallback(this));
    }

  }

  private void hideEmptyView() {
    emptyLayout.setVisibility(View.GONE);
  }

  /**
   * Hides the empty view and posts TabSwitchRunnable to the main thread.
   */
  static void showDownloadPanelLater(final CartoonDownloadActivity ele) {
    ele.hideEmptyView();
    ele.runOnUiThread(new TabSwitchRunnable(ele));
  }

  /**
   * 存放选中的章节
   */
  void startDownloadTasks() {

    // Sorting by index sends the batch to the service in chapter order, whatever order the
    // chapters were tapped in.
    Collections.sort(selectedChapters, new ChapterIndexComparator());

    for (int k = 0; k < selectedChapters.size(); k++) {
      selectedChapters.get(k).chapterDnldStatus = "2";
    }
    // Statuses are saved as "2" before the service starts, so a later load by ChapterLoadTask
    // counts these chapters as started.
    DownloadChapterInfoHelper.getInstance().insertOrUpdateChapterInfo(selectedChapters);

    // 章节信息更新完毕，发送到service去下载
    ArrayList<ContentValues> mDownloadChapters = new ArrayList<>();
    for (int k = 0; k < selectedChapters.size(); k++) {
      DownloadChapterInfo chi = selectedChapters.get(k);
      // Each chapter travels as ContentValues keyed tocId, chapterId, link and indx.
      ContentValues values = new ContentValues();
      values.put("tocId", chi.getTocId());
      values.put("chapterId", chi.getChapterId());
      values.put("link", chi.getLink());
      values.put("indx", Integer.valueOf(chi.getIndex()));
      mDownloadChapters.add(values);
    }
    Intent intent = new Intent(this, CartoonDownloadService.class);
    // Type 5 is the add-tasks command in CartoonDownloadService; "bookid", "tocid" and
    // "add_downtask" are the extra names it reads.
    intent.putExtra("type", 5);
    // Limits the intent to this app's own package.
    intent.setPackage(getPackageName());
    intent.putExtra("bookid", bookId);
    intent.putExtra("tocid", tocId);
    intent.putParcelableArrayListExtra("add_downtask", mDownloadChapters);
    startService(intent);
  }

  /**
   * Shows the downloaded grid and highlights its tab; the empty layout appears only when nothing
   * is downloaded and needHideEmpty is false.
   */
  final void switchTab(boolean needHideEmpty) {
    addDownloadLine.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    myDownloadLine.setBackgroundColor(getResources().getColor(R.color.btn_bg_red_zs));
    myDownloadGrid.setVisibility(View.VISIBLE);
    allChapterGrid.setVisibility(View.GONE);
    if (downloadedChapters.size() > 0) {
      hideEmptyView();
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    if (needHideEmpty) {
      hideEmptyView();
    }

  }

  /**
   * A size of zero resets the label to "下载" and restores downloadState from the saved status. Any
   * other value, treated as bytes, is shown in whole mebibytes: 5,767,168 / 1024 / 1024 = 5 gives
   * "下载(5M)", and anything under 1,048,576 shows "下载(0M)".
   */
  static void updateDownloadButton(final CartoonDownloadActivity activity, long totalPrice) {
    if (totalPrice == 0) {
      activity.downloadButtonText.setText("下载");
      activity.downloadButtonText.setTextColor(activity.getResources()
          .getColor(R.color.dark_text_color));
      activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      if (activity.savedDownloadStatus != 0) {
        activity.downloadState = activity.savedDownloadStatus;
      } else {
        activity.downloadState = ALL_STAUS;
      }
    } else {
      // 取整
      StringBuilder buff = new StringBuilder();
      buff.append("下载(").append(totalPrice / 1024 / 1024).append("M)");
      activity.downloadButtonText.setText(buff.toString());
      activity.downloadButtonText.setTextColor(activity.getResources().getColor(
          R.color.red_text_color));
      activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cartoon_download);

    Intent intent = getIntent();
    // Extras "bookId", "tocId" and "canUseMonthlyKey" (false when missing) come from the launching
    // intent.
    bookId = intent.getStringExtra("bookId");
    tocId = intent.getStringExtra("tocId");
    monthlyKeyAllowed = intent.getBooleanExtra("canUseMonthlyKey", false);
    // 获得内部存储能够使用的大小
    File internalDir = Environment.getDataDirectory();
    storagePath = AppHelper.getStorageUsageText(this, internalDir);
    totalSpaceMb = (int) (AppHelper.getTotalStorageSize(internalDir) / 1000);
    freeSpaceMb = (int) (AppHelper.getAvailableStorageSize(internalDir) / 1000);

    myDownloadGrid = (GridView) findViewById(R.id.cartoon_mydownload);
    allChapterGrid = (GridView) findViewById(R.id.cartoon_all_chapter);
    downloadButtonLayout = (RelativeLayout) findViewById(R.id.download_button);
    downloadButtonText = (TextView) findViewById(R.id.download_button_text);
    addDownloadText = (TextView) findViewById(R.id.tv_add_dn);
    myDownloadText = (TextView) findViewById(R.id.tv_my_dn);
    addDownloadLine = findViewById(R.id.tv_add_dn_line);
    myDownloadLine = findViewById(R.id.tv_my_dn_line);

    downloadProgressBar = (ProgressBar) findViewById(R.id.cartoon_download_progressbar);

    loadingView = findViewById(R.id.pb_loading);
    emptyLayout = (LinearLayout) findViewById(R.id.ll_download_empty);

    spaceProgress = (ProgressBar) findViewById(R.id.pb_space_progress);
    phoneSpaceText = (TextView) findViewById(R.id.tv_left_phone_pace);

    // Max is the total and progress is the free amount, both on the same divided-by-1000 scale.
    spaceProgress.setMax(totalSpaceMb);
    spaceProgress.setProgress(freeSpaceMb);
    phoneSpaceText.setText(storagePath);

    progressText = (TextView) findViewById(R.id.tv_download_progress);

    downloadProgressBar.setProgress(0);

    downloadProgressBar.setMax(100);

    setActionTitleRes(R.string.download_management);

    final IntentFilter filter = new IntentFilter();
    filter.addAction("download_progress");

    // Only the all-chapter grid gets ChapterSelectionListener, so only taps there change the
    // selection and the button; the downloaded grid gets a listener that ignores them.
    allChapterAdapter =
        new DownloadChapterAdapter(this, (monthlyKeyAllowed || AppHelper.loadMonthlyAccountState(this)),
            new ChapterSelectionListener(this));
    allChapterGrid.setAdapter(allChapterAdapter);


    myDownloadAdapter =
        new DownloadChapterAdapter(this, (monthlyKeyAllowed || AppHelper.loadMonthlyAccountState(this)),
            new NoopChapterListener(this));
    myDownloadGrid.setAdapter(myDownloadAdapter);

    // 下载按钮的监听
    downloadButtonLayout.setOnClickListener(new DownloadToggleListener(this));
    addDownloadText.setOnClickListener(new ManageClickListener(this));
    myDownloadText.setOnClickListener(new CancelClickListener(this));
    CartoonDownloadManager dm =
        com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadManager
            .getInstance(this);
    // Registers this activity to receive onProgress and onChapterComplete from the manager.
    dm.callback = this;
    // 加载已经在下载完成的章节
    new ChapterLoadTask(this).start(new String[0]);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the download service when the screen closes, then saves the all-chapter rows.
    stopService(new Intent(this, CartoonDownloadService.class));
    persistChapters();
  }

  /**
   * Takes the adapter's list on the calling thread and writes each chapter on a new thread, so
   * onDestroy does not wait on the database; a null list saves nothing.
   */
  final void persistChapters() {
    final Lock lock = new ReentrantLock();
    try {
      final List<DownloadChapterInfo> chapters = allChapterAdapter.getChapters();
      if (chapters == null) {
        return;
      }
      new Thread() {
        @Override
        public void run() {
          for (int i = 0; i < chapters.size(); ++i) {
            DownloadChapterInfo chapter = chapters.get(i);
            lock.lock();
            DownloadChapterInfoHelper.getInstance().add(chapter);
            lock.unlock();
          }
        }
      }.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns every status "2" into "5" in the adapter's own list and redraws it; other statuses stay
   * as they are.
   */
  static void pauseAllDownloads(final CartoonDownloadActivity activity,
      DownloadChapterAdapter adapter) {
    List<DownloadChapterInfo> items = adapter.getChapters();
    for (DownloadChapterInfo item : items) {
      if (item.chapterDnldStatus.equals("2")) {
        item.chapterDnldStatus = "5";
      }
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Called by the download manager. It converts pages done to a percentage with integer division:
   * index 3 of page 8 gives 300 / 8 = 37. A value of 100 or more is clamped to 100 with arg2 = 1,
   * and message 1 is posted so views change only on the main thread.
   */
  @Override
  public void onProgress(final int total, final String tocId, final String bookId, int page,
      int index, final int chapterIndex) {
    int prog = index * 100 / page;
    Message msg = messageHandler.obtainMessage();
    msg.what = 1;
    // progress
    msg.arg1 = prog;
    // arg2为1表示已完成
    msg.arg2 = 0;
    if (prog >= 100) {
      msg.arg1 = 100;
      msg.arg2 = 1;
    }
    msg.obj = chapterIndex;
    messageHandler.sendMessage(msg);

  }

  @Override
  public void onChapterComplete(final String tocId, final String bookId, final int chapterIndex) {
    // Posts message 4 so the chapter's status change is made on the main thread.
    Message message = messageHandler.obtainMessage();
    message.what = 4;
    message.arg1 = chapterIndex;
    messageHandler.sendMessage(message);
  }

  /**
   * Marks every selected or "5" chapter in the all-chapter grid as "2" and unselected, appends the
   * selection to downloadedChapters for the second grid, then empties selectedChapters.
   */
  public void resumeDownloads() {
    List<DownloadChapterInfo> items = allChapterAdapter.getChapters();
    // 更新allchapter grid的状态

    for (DownloadChapterInfo item : items) {
      if (item.isSelected || item.chapterDnldStatus.equals("5")) {
        item.isSelected = false;
        item.chapterDnldStatus = "2";
      }
    }

    allChapterAdapter.notifyDataSetChanged();
    // 更新downloaded的表
    downloadedChapters.addAll(selectedChapters);
    myDownloadAdapter.setChapters(downloadedChapters, true);
    // 清掉被选择的章节
    selectedChapters.clear();
  }



  /**
   * 购买章节的回调
   */
  @Subscribe
  public void onBuyEvent(PaidChaptersEvent event) {
    // Otto delivers this after a purchase; the paid chapters are saved through the reader
    // package's CartoonDownloadManager, a different class from this package's manager.
    purchasedChapters = event.getChapters();
    com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownloadManager.getInstance().saveBatchChapters(purchasedChapters, bookId);
    // 更改下载状态
    downloadState = 1;

    downloadButtonText.setText("全部开始");
    downloadButtonText
        .setTextColor(getResources().getColor(R.color.red_text_color));
    // 设置drawable
    downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.cartoon_download_start, 0, 0, 0);
    downloadProgressBar
        .setProgressDrawable(getResources().getDrawable(
            R.drawable.cartoon_downloading_progressbar));
    // Order matters: startDownloadTasks must run while selectedChapters still holds the choice,
    // because resumeDownloads moves the selection into downloadedChapters and clears it.
    startDownloadTasks();
    switchTab(false);
    resumeDownloads();
  }

}
