/*
 * Shows the local text files found by a device scan, and lets the user narrow them by a size rule,
 * sort them, select them and import the selection to the shelf. The presenter starts the scan and
 * reports back through the LocalBookView callbacks. Those callbacks post onto the UI thread and
 * fill fileList, which is the collection the FolderAdapter displays. The volatile scanning and
 * scanCompleted flags are written by those callbacks and read by click handlers, which refuse
 * search and size changes while a scan is running. Selection state lives in the adapter; this
 * activity mirrors it in the select-all icon and text, the import button background and the
 * selected-count label.
 */
package com.android.zhuishushenqi.module.localbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.TaskExecutor;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.localbook.localfile.LocalFolderActivity;
import com.android.zhuishushenqi.module.localbook.popup.LocalBookSizePopup;
import com.android.zhuishushenqi.module.localbook.rule.LocalBookRuleFactory$SizeRuleItem;
import com.android.zhuishushenqi.module.localbook.search.LocalSearchBookActivity;
import com.android.zhuishushenqi.module.localbook.toolbar.LocalMainToolbar;
import com.android.zhuishushenqi.widget.ZSLocalProgressView;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for the presenter, the toolbar's action target, the click listener for its own
 * buttons, the size popup's listener and the adapter's book-action listener.
 */
@NBSInstrumented
public class LocalBookActivity extends BaseActivity<LocalBookPresenter> implements LocalBookView, LocalMainToolbar.ActionListener, View.OnClickListener, LocalBookSizePopup.SizeRuleSelectListener, FolderAdapter.OnBookActionListener {
    private static final String TAG;
    private RecyclerView recyclerView;
    private ImageView selectAllIcon;
    private FolderAdapter bookAdapter;
    private FolderItem<TxtFileWrapper> fileList;
    private TextView scanStateText;
    private TextView scanTotalText;
    private TextView retryText;
    private TextView selectAllText;
    private Button importButton;
    private TextView sizeFilterText;
    private TextView selectedSizeText;
    private TextView emptyText;
    private LocalMainToolbar toolbar;
    private FolderTreeBuilder dataManager;
    /**
     * True from initEventAndData, onBooksCleared and each onBookScanned until onScanComplete
     * clears it. openSearch and the size-filter button check it before doing anything.
     */
    private volatile boolean scanning;
    private volatile boolean scanCompleted = false;
    /**
     * Set by onBookClick and consumed in onRestart; -1 means no row is waiting for a refresh.
     */
    private int pendingPosition = -1;
    private TxtFileWrapper pendingFile = null;
    private ZSLocalProgressView loadingView;
    public static final int DEFAULT_FLAG;

    static {
        TAG = LocalBookActivity.class.getSimpleName();
        DEFAULT_FLAG = 0;
    }

    /**
     * Static helper that takes the activity explicitly. A null or empty message falls back to the
     * local_book_no_found string resource, and the list is hidden while the message shows.
     */
    static void showEmptyMessage(LocalBookActivity localBookActivity, final String s) {
        localBookActivity.emptyText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(s)) {
            localBookActivity.emptyText.setText(R.string.local_book_no_found);
        } else {
            localBookActivity.emptyText.setText(s);
        }
        localBookActivity.recyclerView.setVisibility(View.GONE);
    }

    static void showList(LocalBookActivity localBookActivity) {
        localBookActivity.emptyText.setVisibility(View.GONE);
        localBookActivity.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole list with a new result set. The count n, not the list size, decides
     * between the empty message and the list.
     */
    @Override
    public void onBooksLoaded(List<TxtFileWrapper> txtFileWrappers, final int n) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (n == 0) {
                    showEmptyMessage(LocalBookActivity.this, "没有满足条件的文件");
                } else {
                    showList(LocalBookActivity.this);
                }
                // The clear and the refill are bracketed by begin/endBatchedUpdates so they are
                // grouped as one update. Scrolling back to the top then shows the start of the new
                // result.
                fileList.beginBatchedUpdates();
                fileList.clear();
                fileList.addAll(txtFileWrappers);
                fileList.endBatchedUpdates();
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        // The import button turns red as soon as at least one book is checked and turns gray again
        // at zero.
        int checkedBooks = bookAdapter.countChecked();
        importButton.setBackgroundResource(checkedBooks > 0 ? R.drawable.common_btn_red_bg : R.drawable.bg_local_book_gray_radius_30);
        // The count shown is the size of the adapter's selected-books list. For example, 3
        // selected gives the count 3, highlighted in red inside the label.
        int k = cn.jzvd.Utils.sizeOf(bookAdapter.getSelectedBooks());
        String format = String.format(Locale.getDefault(), "已选择%d个文件", k);
        selectedSizeText.setText(ToastUtil.highlight(format, String.valueOf(k), "#EE4745"));
    }

    /**
     * The flags are set before posting to the UI thread, so a click handled right after this call
     * already sees the scan as finished.
     */
    @Override
    public void onScanComplete(final int n) {
        scanCompleted = true;
        scanning = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                scanTotalText.setVisibility(View.GONE);
                retryText.setVisibility(View.VISIBLE);
                if (n == 0) {
                    // With no results, a specific hint shows only if the guide overlay was already
                    // shown. Otherwise an empty string is passed and showEmptyMessage falls back
                    // to the default resource text.
                    showEmptyMessage(LocalBookActivity.this, SessionPrefs.getInstance().getBoolean("KEY_LOCAL_BOOK_GUIDE_HAS_SHOWN", Boolean.FALSE) ? "啊哦，没有扫描到>100K的文件哦\n可尝试在左下角变更大小限制重扫看看" : "");
                } else {
                    scanStateText.setText("扫描完成啦~咩");
                    scanTotalText.setVisibility(View.GONE);
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Only records the row. The duplicate flag is recomputed in onRestart, after the user comes
     * back to this screen.
     */
    @Override
    public void onBookClick(TxtFileWrapper txtFileWrapper, int n) {
        pendingPosition = n;
        pendingFile = txtFileWrapper;
    }

    /**
     * Called once per file found; n is the running count. When n is 0 the scanning message shows
     * instead of the list.
     */
    @Override
    public void onBookScanned(final TxtFileWrapper txtFileWrapper, final int n) {
        scanning = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (n == 0) {
                    showEmptyMessage(LocalBookActivity.this, "扫描中，请耐心等待~咩~");
                } else {
                    showList(LocalBookActivity.this);
                }
                // Adds one item at a time, so the list grows while the scan is still running.
                fileList.add(txtFileWrapper);
                String format = String.format(Locale.getDefault(), "已找到%d个", n);
                scanStateText.setText(ToastUtil.highlight(format, String.valueOf(n), "#EE4745"));
            }
        });
    }

    @Override
    public void onScanCountUpdated(final long n) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanTotalText.setText(String.format(Locale.getDefault(), "扫描%d个文件,", n));
            }
        });
    }

    /**
     * Runs when a new scan starts. It resets both flags, shows the progress views, hides the retry
     * link and turns off the adapter footer.
     */
    @Override
    public void onBooksCleared() {
        scanCompleted = false;
        scanning = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanStateText.setText("奋力扫描中");
                retryText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                scanTotalText.setVisibility(View.VISIBLE);
                bookAdapter.setShowFooter(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_local_book;
    }

    @Override
    protected void initEventAndData() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_book_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.bookAdapter = new FolderAdapter(this.dataManager);
        this.dataManager = new FolderTreeBuilder(this.bookAdapter);
        this.fileList = new FolderItem<TxtFileWrapper>(this.dataManager);
        this.bookAdapter.setBooks(this.fileList);
        this.bookAdapter.setOnBookActionListener(this);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.local_book_divider));
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setAdapter(this.bookAdapter);
        this.scanStateText = (TextView) this.findViewById(R.id.tv_scan_state);
        this.scanTotalText = (TextView) this.findViewById(R.id.tv_scan_total);
        this.retryText = (TextView) this.findViewById(R.id.tv_local_retry);
        this.selectAllText = (TextView) this.findViewById(R.id.tv_local_select_all);
        this.sizeFilterText = (TextView) this.findViewById(R.id.tv_select_size);
        this.selectedSizeText = (TextView) this.findViewById(R.id.tv_selected_size);
        this.emptyText = (TextView) this.findViewById(R.id.tv_local_empty);
        this.selectAllIcon = (ImageView) this.findViewById(R.id.iv_local_select_all);
        this.loadingView = (ZSLocalProgressView) this.findViewById(R.id.pb_local_loading);
        (this.importButton = (Button) this.findViewById(R.id.bt_import_book)).setOnClickListener(this);
        this.retryText.setOnClickListener(this);
        this.selectAllText.setOnClickListener(this);
        this.selectAllIcon.setOnClickListener(this);
        this.sizeFilterText.setOnClickListener(this);
        // Set before the scan starts so search and the size popup are blocked from the first
        // frame.
        this.scanning = true;
        // The saved size threshold, defaulting to the 100K rule's size when nothing is stored.
        final long longValue = SessionPrefs.getInstance().getLong("KEY_CONDITION_SORT_SIZE", LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize());
        final TextView sizeFilterText = this.sizeFilterText;
        final LocalBookRuleFactory$SizeRuleItem[] values = LocalBookRuleFactory$SizeRuleItem.values();
        String ruleName = "大于100K";
        // Only the first three size rules are compared. If the saved size matches none of them,
        // the label keeps its default 100K text. For example, a stored size equal to ITEM_500K's
        // size shows ITEM_500K's rule name.
        for (int i = 0; i < 3; ++i) {
            final LocalBookRuleFactory$SizeRuleItem sizeRuleItem = values[i];
            if (sizeRuleItem.getSize() == longValue) {
                ruleName = sizeRuleItem.getRuleName();
                break;
            }
        }
        sizeFilterText.setText(ruleName);
        this.mPresenter.startScan();
    }

    @Override
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        LocalBookPresenter presenter = new LocalBookPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolbarHolder) {
        (this.toolbar = new LocalMainToolbar(this)).setActionListener(this);
        toolbarHolder.addContentView(this.toolbar);
    }

    @Override
    protected void initIntentData() {
    }

    /**
     * Puts the selection UI back to zero selected and deselects every book in the adapter.
     * Sorting, size changes, search and retry call this first, so no stale selection survives a
     * reload.
     */
    public void resetSelection() {
        this.selectAllText.setText("全选");
        this.selectAllIcon.setImageResource(R.drawable.icon_local_uncheck);
        this.importButton.setBackgroundResource(R.drawable.bg_local_book_gray_radius_30);
        final String format = String.format(Locale.getDefault(), "已选择%d个文件", 0);
        this.selectedSizeText.setText(ToastUtil.highlight(format, String.valueOf(0), "#EE4745"));
        this.bookAdapter.deselectAll();
    }

    /**
     * Runs the default back handling and then finishes the activity.
     */
    public void exitActivity() {
        super.onBackPressed();
        this.finish();
    }

    public void openFolder() {
        LogUtil.debug(LocalBookActivity.TAG, "onOpenFolderClicK");
        this.startActivity(new Intent(this, LocalFolderActivity.class));
    }

    /**
     * Refused while a scan is running. The search screen receives whether the scan finished and
     * the adapter's current item count.
     */
    public void openSearch() {
        if (scanning) {
            ToastUtil.showToast(this, "正在扫描中，请稍后!");
            return;
        }
        this.resetSelection();
        LogUtil.debug(LocalBookActivity.TAG, "onSearchClick");
        final Intent intent = new Intent(this, LocalSearchBookActivity.class);
        intent.putExtra("SCAN_COMPLETED_STATUS", scanCompleted);
        intent.putExtra("SCAN_SIZE", this.bookAdapter.getItemCount());
        this.startActivity(intent);
        AppHelper.recordEvent("924", "-1");
    }

    /**
     * Every early return also calls trackViewOnClick and onClickEventExit, so each
     * onClickEventEnter stays paired with an exit.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Retry resets the selection, empties both the adapter and fileList, and then starts a
            // fresh scan.
            case R.id.tv_local_retry: {
                this.resetSelection();
                this.selectAllText.setText("全选");
                this.selectAllIcon.setImageResource(R.drawable.icon_local_uncheck);
                this.bookAdapter.clearBooks();
                this.fileList.beginBatchedUpdates();
                this.fileList.clear();
                this.fileList.endBatchedUpdates();
                this.mPresenter.startScan();
                AppHelper.recordEvent("928", "-1");
                break;
            }
            case R.id.tv_local_select_all:
            case R.id.iv_local_select_all: {
                // When no book is left unchecked there is nothing to select; a toast shows and the
                // icon and text stay as they are.
                if (this.bookAdapter.countUnchecked() == 0) {
                    ToastUtil.showToast("没有可选书籍");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The toggle's return value picks the icon. isAllChecked then decides whether the
                // header shows the cancel state with a red button and the real count, or the
                // select-all state with a count of 0.
                this.selectAllIcon.setImageResource(this.bookAdapter.toggleSelectAll() ? R.drawable.icon_local_check : R.drawable.icon_local_uncheck);
                if (this.bookAdapter.isAllChecked()) {
                    this.selectAllText.setText("取消全选");
                    this.importButton.setBackgroundResource(R.drawable.common_btn_red_bg);
                    final int k = cn.jzvd.Utils.sizeOf(this.bookAdapter.getSelectedBooks());
                    final String format = String.format(Locale.getDefault(), "已选择%d个文件", k);
                    this.selectedSizeText.setText(ToastUtil.highlight(format, String.valueOf(k), "#EE4745"));
                    break;
                }
                this.selectAllText.setText("全选");
                this.importButton.setBackgroundResource(R.drawable.bg_local_book_gray_radius_30);
                final String format2 = String.format(Locale.getDefault(), "已选择%d个文件", 0);
                this.selectedSizeText.setText(ToastUtil.highlight(format2, String.valueOf(0), "#EE4745"));
                break;
            }
            case R.id.bt_import_book: {
                // A null or empty selection only shows a toast and keeps the activity open.
                final List<BookFile> selectedBooks = this.bookAdapter.getSelectedBooks();
                if (selectedBooks == null || selectedBooks.size() == 0) {
                    ToastUtil.showToast("还没选文件呢");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                this.mPresenter.getClass();
                AppInfoHolder.getInstance().getContext();
                int mode = AppConstants.flag;

                LogUtil.debug("importBookToShelf", BookFileUtils.joinBookKeys(selectedBooks));
                AppHelper.recordEvent("921", "-1", BookFileUtils.joinBookKeys(selectedBooks));

                // Each selected file is stamped with the current time, the files are saved, and a
                // book-sync event is posted on the bus.
                if (selectedBooks.size() != 0) {
                    final Iterator<BookFile> iterator = selectedBooks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().setUpdated(new Date());
                    }
                    TxtFileObject.saveTxtFiles(selectedBooks);
                    AppUtils.postBookSync(BusHolder.getBus());
                }
                // The toast reports how many files were imported, then the activity closes.
                ToastUtil.showToast(AppUtils.newBuilder("成功导入").append(selectedBooks.size()).append("个文件").toString());
                this.finish();
                break;
            }
            case R.id.tv_select_size: {
                // Refused while scanning. Otherwise the popup lists every size rule and reports
                // the choice to this activity as its SizeRuleSelectListener.
                if (this.scanning) {
                    ToastUtil.showToast(this, "正在扫描中，请稍后!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                final LocalBookSizePopup popup = new LocalBookSizePopup();
                popup.setOnRuleSelectListener(this);
                popup.show(this, this.findViewById(android.R.id.content), LocalBookRuleFactory$SizeRuleItem.values());
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Clears the selection first, because reordering moves rows. It then sets the sort type on the
     * tree builder, asks the presenter to reorder, and records the sort type as the event value.
     */
    public void applySortType(final int sortType) {
        LogUtil.debug(LocalBookActivity.TAG, "onSortClick");
        this.resetSelection();
        this.dataManager.setSortType(sortType);
        this.mPresenter.changeOrder(sortType);
        AppHelper.recordEvent("926", "-1", AppUtils.concatIntString(sortType, ""));
    }

    /**
     * Matches n against the first three size rules. If none match, or the label view is missing,
     * nothing else happens, and the filter and label stay unchanged.
     */
    public void applySize(final long n) {
        this.resetSelection();
        final LocalBookRuleFactory$SizeRuleItem[] values = LocalBookRuleFactory$SizeRuleItem.values();
        LocalBookRuleFactory$SizeRuleItem sizeRuleItem = null;
        for (int i = 0; i < 3; ++i) {
            if (values[i].getSize() == n) {
                sizeRuleItem = values[i];
                break;
            }
        }
        if (sizeRuleItem != null && this.sizeFilterText != null) {
            this.sizeFilterText.setText(sizeRuleItem.getRuleName());
            this.mPresenter.changeSizeFilter(n);
            int level = BookFileUtils.level;
            String s = "1";
            // Event value mapping: the 100K size records "1", 500K records "2" and 1M records "3".
            // Any other matched size keeps "1".
            if (n == LocalBookRuleFactory$SizeRuleItem.ITEM_100K.getSize()) {
                s = "1";
            } else if (n == LocalBookRuleFactory$SizeRuleItem.ITEM_500K.getSize()) {
                s = "2";
            } else if (n == LocalBookRuleFactory$SizeRuleItem.ITEM_1M.getSize()) {
                s = "3";
            }
            AppHelper.recordEvent("927", "-1", s);
        }
    }

    /**
     * After the base teardown, it shuts down TaskExecutor and stops every FileNodeCounter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        (this.mPresenter.scanner).getClass();
        TaskExecutor.shutdown();
        FileNodeCounter.stopAll();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // On return from another screen, it rechecks whether the clicked file has a duplicate and
        // rewrites its row. pendingPosition goes back to -1, so this runs once per click;
        // pendingFile is kept.
        if (this.pendingPosition >= 0 && this.pendingFile != null && this.pendingFile.getBookFile() != null) {
            this.pendingFile.setFlagged(BookFileUtils.hasDuplicate(new File(this.pendingFile.getBookFile().filePath)));
            this.fileList.updateItemAt(this.pendingPosition, this.pendingFile);
            this.pendingPosition = -1;
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Hides the soft keyboard opened through the toolbar when the activity stops.
        AppHelper.hideKeyboard(this, this.toolbar);
    }

    /**
     * Shows the guide overlay the first time the window gains focus. The preference is written
     * right after the overlay is added, so it appears only once, and any failure is printed and
     * ignored.
     */
    @Override
    public void onWindowFocusChanged(final boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            final boolean hasShown = SessionPrefs.getInstance().getBoolean("KEY_LOCAL_BOOK_GUIDE_HAS_SHOWN", Boolean.FALSE);
            if (hasShown) {
                LogUtil.debug(TAG, "GuideView has shown");
            } else {
                try {
                    final LayoutInflater from = LayoutInflater.from(this);
                    final View viewById = this.findViewById(android.R.id.content);
                    final View inflate = from.inflate(R.layout.layout_local_book_guide, (ViewGroup) null);
                    // A tap on the overlay goes to RemoveViewClickListener, which is given both
                    // the content view and the overlay.
                    inflate.setOnClickListener(new RemoveViewClickListener(this, viewById, inflate));
                    if (viewById != null) {
                        ((ViewGroup) viewById).addView(inflate);
                    }
                    SessionPrefs.getInstance().putBoolean("KEY_LOCAL_BOOK_GUIDE_HAS_SHOWN", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle and key overrides below only wrap the base calls with the monitoring
        // agent's begin and end hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
