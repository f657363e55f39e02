/*
 * Manages the batch download of comic chapters for one book, whose bookId and tocId come from the
 * launching Intent. onCreate reads storage sizes, loads download state from CartoonDownloadManager
 * and binds two grids to their adapters. The download button leads to startDownload, which runs
 * its checks, may ask for confirmation off Wi-Fi, and then calls downloadChapters.
 * downloadChapters either sends chapters that lack keys to a purchase request or, when none lack
 * keys, posts DownloadRefreshTask to start downloading. Otto handlers then update the progress
 * bar, the button label and the adapters on the UI thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.comic.PurchaseRepository;
import com.sollalix.zhuishushenqi.event.ChaptersEvent;
import com.sollalix.zhuishushenqi.event.NameEvent;
import com.sollalix.zhuishushenqi.event.ErrorMessageEvent;
import com.sollalix.zhuishushenqi.event.KeywordEvent;
import com.sollalix.zhuishushenqi.event.DownloadItemSuccessEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.RectEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import com.squareup.otto.Subscribe;
import app.info.AppInfoHolder;

@NBSInstrumented
public class CartoonReaderDownLoadActivity extends BaseActivity
  implements View.OnClickListener
{
  public static final int DEFAULT_INDEX = 0;
  /**
   * Reset to 0 and then set by downloadChapters to the purchase path for the batch: 1 for
   * startCartoonBatch, 2 for monthly-account orders, 3 for the new-user range purchase. The last
   * chapter that matched a branch decides the value.
   */
  private int downloadMode;

  RadioButton myTabButton;
  CartoonDownloadAdapter downloadedAdapter;
  GridView myDownloadGrid;
  View myTabLine;
  RadioButton addTabButton;
  GridView allChapterGrid;
  CartoonDownloadAdapter2 allChaptersAdapter;
  View addTabLine;
  private RadioGroup tabGroup;
  TextView downloadButtonText;
  private RelativeLayout downloadButton;
  private TextView downloadProgressText;
  private ProgressBar downloadProgressBar;
  private String storagePath;
  /**
   * totalSpace and freeSpace hold the data directory's sizes divided by 1000 and narrowed to int;
   * they feed the space progress bar and the free-space check in startDownload.
   */
  private int totalSpace;
  private int freeSpace;
  private ProgressBar spaceProgressBar;
  private TextView phoneSpaceText;
  private LinearLayout emptyLayout;
  /**
   * Chapter links fetched in onCreate; in mode 3, downloadChapters scans them for the first VIP
   * chapter.
   */
  private ChapterLink[] chapters;
  String bookId;
  String tocId;
  /**
   * Compared with freeSpace / 1000 in startDownload; the integer quotient is widened to float
   * before the comparison.
   */
  float requiredSpace;

  public CartoonReaderDownLoadActivity()
  {
    new AtomicInteger(0);
  }

  /**
   * Maps the book state from CartoonDownloadManager to the button label: states 1 and 3 both show
   * the pause-all label, 2 shows start-all and 4 shows the waiting label. Any other state,
   * including 0, leaves the current text unchanged.
   */
  final void refreshDownloadButton()
  {
    switch (CartoonDownloadManager.getInstance().getBookState(this.bookId))
    {
    default:
      return;
    case 1:
      this.downloadButtonText.setText("全部暂停");
      return;
    case 3:
      this.downloadButtonText.setText("全部暂停");
      return;
    case 2:
      this.downloadButtonText.setText("全部开始");
      return;
    case 4:
      this.downloadButtonText.setText("等待下载");
      return;
    }

  }

  /**
   * Runs the pre-download checks in a fixed order and stops at the first one that fails, showing a
   * toast: free space, an empty selection, network, then chapters waiting while the book state is
   * non-zero. Wi-Fi is considered only after these pass, so the confirmation dialog appears only
   * for a request that has passed them.
   */
  private void startDownload()
  {
    int i = AppConstants.flag;
    List waitingChapters = CartoonDownloadManager.getInstance().getWaitingChapters(this.bookId);
    int queuedCount = CartoonDownloadManager.getInstance().getQueuedChapters(this.bookId).size();
    // freeSpace is already the size divided by 1000, and integer division divides it again:
    // 2,500,700 becomes 2500 before it is compared with requiredSpace.
    if (this.freeSpace / 1000 < this.requiredSpace)
    {
      ToastUtil.showToast(this, "手机空间不足", Toast.LENGTH_SHORT);
      return;
    }
    if ((!(isFinishing())) && (waitingChapters.size() == 0) && (queuedCount == 0)) {
      ToastUtil.showToast(this, getString(R.string.select_down_null), Toast.LENGTH_SHORT);
      return;
    }
    if (!(ToastUtil.isNetworkAvailable(this)))
    {
      ToastUtil.showToast(this, "您当前没有网络，请联网后操作");
      return;
    }
    // Waiting chapters are refused while the manager reports any state other than 0. The returned
    // waiting list is cleared and the label is refreshed from the current state.
    if ((waitingChapters.size() > 0) && (CartoonDownloadManager.getInstance().getBookState(this.bookId) != 0))
    {
      ToastUtil.showToast(this, "有下载任务尚未完成，请稍后");
      waitingChapters.clear();
      refreshDownloadButton();
      return;
    }
    // Off Wi-Fi, the download moves to the dialog: its confirm button calls downloadChapters
    // directly and its cancel button only dismisses it, so this method returns without
    // downloading.
    if (!ToastUtil.isWifiConnected(this))
    {
      View dialogView = View.inflate(this, R.layout.down_load_wifi_layout, null);
      View cancelButton = dialogView.findViewById(R.id.tv_qx_btn);
      View confirmButton = dialogView.findViewById(R.id.tv_qd_btn);
      AlertDialog wifiDialog = new AlertDialog.Builder(this).create();
      // Window.FEATURE_NO_TITLE must be requested before show(), which builds the window decor.
      wifiDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
      // shows.
      wifiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      wifiDialog.show();
      // Setting the content after show() replaces the dialog's default content with the custom
      // layout.
      wifiDialog.getWindow().setContentView(dialogView);
      cancelButton.setOnClickListener(new WifiCancelClickListener(this, wifiDialog));
      confirmButton.setOnClickListener(new WifiConfirmClickListener(this, wifiDialog));
      return;
    }

    downloadChapters();
  }

  /**
   * Collects the 1-based numbers of selected chapters that still lack a key, picks a purchase path
   * from the account type, and sends those chapters to be bought. When no chapter needs buying, it
   * posts DownloadRefreshTask instead to start the download. Called from startDownload and from
   * the Wi-Fi confirm button.
   */
  final void downloadChapters()
  {
    this.downloadMode = 0;
    List localList1 = CartoonDownloadManager.getInstance().getWaitingChapters(this.bookId);

    List localList2 = CartoonDownloadManager.getInstance().getWaitingChapters(this.bookId);
    List localList3 = CartoonDownloadManager.getInstance().getQueuedChapters(this.bookId);
    // When nothing is waiting but chapters are queued and the book state is 0, the queued chapters
    // are processed instead. localList1 still holds the waiting list, and it later gives the count
    // passed to startCartoonBatch.
    if ((localList2.size() == 0) && (localList3.size() > 0) && (CartoonDownloadManager.getInstance().getBookState(this.bookId) == 0)  )
    {
      localList2 = localList3;
    }

    ArrayList localArrayList = new ArrayList();
    // Keys already saved for this book, looked up by 1-based chapter number in mode 1; the monthly
    // and new-user paths use the key map from CartoonChapterManager instead.
    Map localMap = CartoonDownloadManager.getInstance().loadChapterKeys(this.bookId);
    Iterator localIterator = localList2.iterator();
    while (localIterator.hasNext())
    {
      CartoonChapterInfo localCartoonChapterInfo = (CartoonChapterInfo)localIterator.next();
      // Chapter indexes are 0-based, but keys and purchase requests use 1-based numbers: index 4
      // becomes chapter 5.
      int j = localCartoonChapterInfo.getIndex() + 1;
      // Branch order matters. A selected chapter for a user who is neither monthly nor new goes to
      // mode 1; otherwise a monthly account gives mode 2, then a new user gives mode 3. Unselected
      // chapters for other users match no branch.
      if ((localCartoonChapterInfo.isSelected()) && (!(CartoonChapterManager.getInstance().isMonthlyAccount())) && (!(AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext()))))
      {
        this.downloadMode = 1;
        if (AppUtils.isBlank((String)localMap.get(j))) {
          localArrayList.add(j + "");
        }
      }
      else if (CartoonChapterManager.getInstance().isMonthlyAccount())
      {
        this.downloadMode = 2;
        // Without a key map, every selected chapter counts as needing purchase; with one, only
        // those whose entry is blank.
        if (CartoonChapterManager.getInstance().getChapterKeyMap() != null)
        {
          String str = CartoonChapterManager.getInstance().getChapterKeyMap().get(j);
          if ((localCartoonChapterInfo.isSelected()) && (AppUtils.isBlank(str))) {
            localArrayList.add(j + "");
          }
        }
        else if (localCartoonChapterInfo.isSelected()) {
          localArrayList.add(j + "");
        } 
      } else if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
        this.downloadMode = 3;
        if (CartoonChapterManager.getInstance().getChapterKeyMap() != null) {
          String str = CartoonChapterManager.getInstance().getChapterKeyMap().get(j);
          if ((localCartoonChapterInfo.isSelected()) && (AppUtils.isBlank(str))) {
            localArrayList.add(j + "");
          }
        } else if (localCartoonChapterInfo.isSelected()) {
          localArrayList.add(j + "");
        }
      } 
    }
    int i;
    int j;
    if (localArrayList.size() > 0) {
      // i is the waiting count minus the number to buy: 10 waiting with 4 unkeyed gives 6. Only
      // mode 1 passes it on.
      i = localList1.size() - localArrayList.size();

      // Without an account, the login screen opens and nothing is bought. In either case j becomes
      // 0, so DownloadRefreshTask is not posted here; onBuyEvent later reruns startDownload.
      if (AppHelper.hasAccount()) {
        switch (this.downloadMode)
        {
        case 1:
          AppHelper.startCartoonBatch(this, this.bookId, this.tocId, "", localArrayList, i);
          break;
        case 2:
          String str1 = AppHelper.getAccount().getToken();
          String str2 = this.bookId;
          String str3 = this.tocId;
          // Builds a bracketed, comma-separated list with no spaces or trailing comma: chapters 3,
          // 4 and 7 give [3,4,7].
          StringBuilder localStringBuilder = new StringBuilder("[");
          for (int k = 0; k < localArrayList.size(); ++k) {
            if (k == localArrayList.size() - 1)
              localStringBuilder.append((String)localArrayList.get(k));
            else {
              localStringBuilder.append((String)localArrayList.get(k) + ",");
            }
          }
          localStringBuilder.append("]");
          String str4 = localStringBuilder.toString();
          PurchaseRepository.getInstance().batchBuyOrders(str3, str2, str4, str1, new BatchChapterCallback(this, str2));
          break;
        case 3:
          int l = 0;
          // Stores the 1-based position of the first VIP chapter; l stays 0 if none is VIP. The
          // purchase then covers the rest of the book: with 20 chapters and the first VIP at index
          // 5, l is 6 and i2 is 14. The collected list only decides whether this runs and is not
          // sent.
          for (int i1 = 0; i1 < this.chapters.length; ++i1) {
            if (!(this.chapters[i1].isVip())) continue;
            l = i1 + 1;
            break;
          }
          int i2 = this.chapters.length - l;

          String str5 = l + "";
          String str6 = i2 + "";

          CartoonDownloadManager localCartoonDownloadManager = CartoonDownloadManager.getInstance();
          String str7 = this.bookId;
          String str8 = this.tocId;
          String str9 = AppHelper.getAccount().getToken();
          ChapterRefreshCallback localChapterRefreshCallback = new ChapterRefreshCallback(this);
          // The callback receives the manager, a ChapterRefreshCallback bound to this activity,
          // and the book id.
          PurchaseRepository.getInstance().batchBuy(str8, str7, str5, str6, str9, new BatchPayCallback2(localCartoonDownloadManager, localChapterRefreshCallback, str7));
          break;
        }
      } else {
        startActivity(ZssqLoginActivity.createIntent(this));
      }
      j = 0;
    }
    else {
      j = 1;
    }
    // The download starts at once, on the UI thread, only when no selected chapter lacks a key.
    if (j != 0)
      runOnUiThread(new DownloadRefreshTask(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cartoon_download);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    Intent intent = getIntent();
    this.bookId = intent.getStringExtra("bookId");
    this.tocId = intent.getStringExtra("tocId");
    intent.getBooleanExtra("canUseMonthlyKey", false);
    File dataDir = Environment.getDataDirectory();
    this.storagePath = AppHelper.getStorageUsageText(this, dataDir);
    // Both sizes are divided by 1000 before the int cast: 64,000,000,000 becomes 64,000,000.
    this.totalSpace = (int)(AppHelper.getTotalStorageSize(dataDir) / 1000L);
    this.freeSpace = (int)(AppHelper.getAvailableStorageSize(dataDir) / 1000L);

    this.myDownloadGrid = ((GridView)findViewById(R.id.cartoon_mydownload));
    this.allChapterGrid = ((GridView)findViewById(R.id.cartoon_all_chapter));
    this.downloadButton = ((RelativeLayout)findViewById(R.id.download_button));
    this.downloadButtonText = ((TextView)findViewById(R.id.download_button_text));
    this.tabGroup = ((RadioGroup)findViewById(R.id.top_view));
    this.addTabButton = ((RadioButton)findViewById(R.id.tv_add_dn));
    this.myTabButton = ((RadioButton)findViewById(R.id.tv_my_dn));
    this.addTabLine = findViewById(R.id.tv_add_dn_line);
    this.myTabLine = findViewById(R.id.tv_my_dn_line);

    this.downloadProgressBar = ((ProgressBar)findViewById(R.id.cartoon_download_progressbar));
    findViewById(R.id.pb_loading);
    this.emptyLayout = ((LinearLayout)findViewById(R.id.ll_download_empty));
    this.spaceProgressBar = ((ProgressBar)findViewById(R.id.pb_space_progress));
    this.phoneSpaceText = ((TextView)findViewById(R.id.tv_left_phone_pace));
    this.phoneSpaceText.setText(this.storagePath);
    this.spaceProgressBar.setMax(this.totalSpace);
    // The space bar shows free space, not used space, as its progress against the total.
    this.spaceProgressBar.setProgress(this.freeSpace);

    this.downloadProgressText = ((TextView)findViewById(R.id.tv_download_progress));
    this.downloadProgressBar.setProgress(0);
    this.downloadProgressBar.setMax(100);
    this.downloadButton.setOnClickListener(this);
    this.tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
    // The group listener is set above, before the add tab is checked, so TabCheckedChangeListener
    // also runs for this first selection.
    this.addTabButton.setChecked(true);
    this.myTabButton.setChecked(false);
    this.setActionTitleRes(R.string.download_management);
    // Download states are loaded and chapters fetched before the adapters are built and before
    // refreshDownloadButton reads the book state.
    CartoonDownloadManager.getInstance().loadDownloadStates();
    this.chapters = CartoonChapterManager.getInstance().getChapters();
    CartoonChapterManager.getInstance().getChapterKeyMap();
    CartoonChapterManager.getInstance().getDownloadedPaths();
    CartoonChapterManager.getInstance().getChapterFileNames();
    this.allChaptersAdapter = new CartoonDownloadAdapter2(this, this.bookId, this.tocId);
    this.downloadedAdapter = new CartoonDownloadAdapter(this, this.bookId, this.tocId);
    this.allChapterGrid.setAdapter(this.allChaptersAdapter);
    this.myDownloadGrid.setAdapter(this.downloadedAdapter);
    this.allChaptersAdapter.listener = new ChapterSelectListener(this);
    this.refreshDownloadButton();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Subscribe
  public void onBuyEvent(ChaptersEvent event)
  {
    // Saves the purchased chapters for this book, then reruns startDownload, which repeats every
    // check before downloading.
    CartoonDownloadManager.getInstance().saveBatchChapters(event.getChapters(), this.bookId);
    startDownload();
  }

  @Subscribe
  public void onLoadEvent(NameEvent event)
  {
    // The network toast shows for every NameEvent; the label refreshes only when the event name
    // equals this book's id. Exceptions inside the runnable are swallowed.
    runOnUiThread(new Runnable()
    {
      public void run() {
        try {
          ToastUtil.showToast(CartoonReaderDownLoadActivity.this, "网络连接断开，请连接网络");
          if (CartoonReaderDownLoadActivity.this.bookId.equals(event.getName())) {
            CartoonReaderDownLoadActivity.this.refreshDownloadButton();
          }
        } catch (Exception e) {
        }
      } } );
  }

  @Subscribe
  public void onFailureEvent(KeywordEvent event)
  {
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        try {
          // Acts only when the event keyword differs from this book's id; it then shows the queued
          // toast and the waiting label.
          if (!(CartoonReaderDownLoadActivity.this.bookId.equals(event.getKeyword())))
          {
            ToastUtil.showToast(CartoonReaderDownLoadActivity.this, "已加入下载队列", Toast.LENGTH_SHORT);
            CartoonReaderDownLoadActivity.this.downloadButtonText.setText("等待下载");
          }
        } catch (Exception e) {
        }
      } } );
  }

  @Subscribe
  public void OnProgressEvent(RectEvent event)
  {
    if ((event == null) || (!(this.bookId.equals(event.getLabel())))) {
      return;
    }
    runOnUiThread(new Runnable()
    {
      public void run() {
        try {
          // x is 1-based, so x - 1 chapters are complete, and each chapter is worth 100 / y
          // percent, split by its images. For x 3, y 4, width 5 and height 10: 5/10 × 25 + 2/4 ×
          // 100 = 62.5, which is cast to 62. All divisions are in float, so a zero count gives
          // Infinity or NaN rather than an exception, and the int cast turns NaN into 0.
          int chaptersDone = event.getX() - 1;
          int chapterCount = event.getY();
          int imagesDone = event.getWidth();
          int imageCount = event.getHeight();
          float chapterCountFloat = chapterCount;
          int progress = (int)((float)imagesDone / imageCount * (1.0F / chapterCountFloat * 100.0F) + chaptersDone / chapterCountFloat * 100.0F);
          CartoonReaderDownLoadActivity.this.downloadProgressBar.setProgress(progress);
          // setProgress has already clamped the value against the maximum of 100 set in onCreate;
          // this call keeps the maximum at 100.
          CartoonReaderDownLoadActivity.this.downloadProgressBar.setMax(100);
          CartoonReaderDownLoadActivity.this.downloadProgressText.setText(progress + "%");
        } catch (Exception e) {
        }
      } } );
  }

  @Subscribe
  public void OnItemSuccessEvent(DownloadItemSuccessEvent event)
  {
    runOnUiThread(new Runnable()
    {
      public void run() {
        try {
          if (CartoonReaderDownLoadActivity.this.bookId.equals(event.getBookId())) {
            CartoonReaderDownLoadActivity.this.downloadedAdapter.notifyDataSetChanged();
            CartoonReaderDownLoadActivity.this.allChaptersAdapter.notifyDataSetChanged();
            // When the downloaded count reaches the total, the label returns to the plain download
            // text.
            if (event.getDownloadedCount() == event.getTotalCount()) {
              CartoonReaderDownLoadActivity.this.downloadButtonText.setText("下载");
            }
          }
        } catch (Exception e) {
        }
      } } );
  }

  @Subscribe
  public void OnSuccessEvent(ErrorMessageEvent event)
  {
    runOnUiThread(new Runnable()
    {
      public void run() {
        try {
          if (CartoonReaderDownLoadActivity.this.bookId.equals(event.getMessage()))
            CartoonReaderDownLoadActivity.this.refreshDownloadButton();
        }
        catch (Exception e) {
        }
      } } );
  }

  @Subscribe
  public void OnSuccessEvent(FontDownloadSucceededEvent event)
  {
    runOnUiThread(new Runnable()
    {
      public void run() {
        try {
          CartoonReaderDownLoadActivity activity = CartoonReaderDownLoadActivity.this;
          // runOnUiThread called on the UI thread runs its runnable immediately, so
          // DownloadPageRefreshRunnable executes inside this one.
          activity.runOnUiThread(new DownloadPageRefreshRunnable(activity));
        } catch (Exception e) {
        }
      } } );
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The switch has no early return, so the instrumentation enter and exit calls bracket every
    // path.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    switch (view.getId()) {
    case R.id.tv_add_dn:
      int i = AppConstants.flag;
      // Hides the empty layout at once, then again through HideEmptyRunnable posted to the UI
      // thread, the same as hideEmptyLayout.
      this.emptyLayout.setVisibility(View.GONE);
      runOnUiThread(new HideEmptyRunnable(this));
      break;
    case R.id.tv_my_dn:
      int j = AppConstants.flag;
      runOnUiThread(new NotifyListRunnable(this));
      this.downloadedAdapter.notifyDataSetChanged();
      break;
    case R.id.download_button:
      startDownload();
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onRestart()
  {
    // Each lifecycle override wraps the super call in the instrumentation begin and end calls, so
    // the measured span covers the framework work.
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  /**
   * These static helpers let other classes in the package, such as DownloadRefreshTask, change the
   * private emptyLayout.
   */
  static void hideEmptyLayout(CartoonReaderDownLoadActivity activity)
  {
    activity.emptyLayout.setVisibility(View.GONE);
    activity.runOnUiThread(new HideEmptyRunnable(activity));
  }

  static void notifyListChanged(CartoonReaderDownLoadActivity activity, boolean hideEmpty)
  {
    activity.runOnUiThread(new NotifyListRunnable(activity));
    // The empty layout is hidden only after the list runnable is posted; passing false leaves its
    // visibility unchanged.
    if (hideEmpty)
      activity.emptyLayout.setVisibility(View.GONE);
  }
}
