/*
 * Activity that searches already-scanned local TXT files by name, shows the matches as a checkable
 * list, and imports the checked files onto the shelf. A query goes to SearchBookPresenter.search,
 * which calls back showSearchResult. That result is posted to the UI thread, and updateBookList
 * then replaces the contents of batchList, the list the FolderAdapter renders. Scan progress comes
 * from intent extras at start and from bus events in onScanBook; both paths go through
 * updateScanState, which also sets scanCompleted. A tapped row is remembered in pendingPosition
 * and pendingFile so that onRestart can recheck it for duplicates. Import stamps and saves the
 * selected files, posts a sync, then opens HomeActivity and finishes.
 */
package com.android.zhuishushenqi.module.localbook.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.event.LocalBookScanProgressEvent;
import com.android.zhuishushenqi.module.localbook.BookFileUtils;
import com.android.zhuishushenqi.module.localbook.FolderAdapter;
import com.android.zhuishushenqi.module.localbook.FolderTreeBuilder;
import com.android.zhuishushenqi.module.localbook.FolderItem;
import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;
import com.android.zhuishushenqi.module.localbook.toolbar.LocalSearchToolbar;
import com.android.zhuishushenqi.widget.ZSLocalProgressView;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 本地搜索页面
 */
@NBSInstrumented
public class LocalSearchBookActivity extends BaseActivity<SearchBookPresenter>
        implements LocalSearchView, LocalSearchToolbar.LocalSearchListener,
        View.OnClickListener, FolderAdapter.OnBookActionListener {

    private RecyclerView bookListView;
    private LinearLayout scanStateContainer;
    private LinearLayout searchImportLayout;
    private ZSLocalProgressView scanProgressView;
    private LocalSearchToolbar searchToolbar;
    private TextView scanStateText;
    private TextView selectAllText;
    private TextView emptyText;
    private ImageView selectAllIcon;
    private TextView selectSizeText;
    private Button importButton;
    /**
     * Tree builder wrapping the adapter; batchList is built on it and handed back to the adapter,
     * so changes to batchList drive the list rows.
     */
    private FolderTreeBuilder bookDataSource;
    private FolderItem<TxtFileWrapper> batchList;
    private FolderAdapter bookAdapter;
    /**
     * Written only by updateScanState; searchBooks reads it to decide whether to warn that
     * scanning is still running.
     */
    private boolean scanCompleted = false;
    /**
     * -1 means no row is waiting for a refresh; onClick-driven taps set it and onRestart resets it
     * after one refresh.
     */
    private int pendingPosition = -1;
    private TxtFileWrapper pendingFile = null;

    @Override
    protected void initIntentData() {
    }

    /**
     * Static helper that showSearchResult calls with non-empty results. It shows the list, import
     * bar and select-all controls and hides the empty text. The old items are cleared and the new
     * ones added between beginBatchedUpdates and endBatchedUpdates, so the list is replaced as one
     * batch.
     */
    static void updateBookList(LocalSearchBookActivity activity, List books) {
        activity.scanStateContainer.setVisibility(View.VISIBLE);
        activity.emptyText.setVisibility(View.GONE);
        activity.bookListView.setVisibility(View.VISIBLE);
        activity.searchImportLayout.setVisibility(View.VISIBLE);
        activity.selectAllText.setVisibility(View.VISIBLE);
        activity.selectAllIcon.setVisibility(View.VISIBLE);
        activity.batchList.beginBatchedUpdates();
        activity.batchList.clear();
        activity.batchList.addAll(books);
        activity.batchList.endBatchedUpdates();
    }

    /**
     * An empty query gives the generic "no files, type a keyword" hint; otherwise the message
     * quotes the query. The list and import bar are hidden, but select-all controls are left to
     * the caller.
     */
    private void showEmptyState(String query) {
        emptyText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(query)) {
            emptyText.setText(MessageFormat.format("未找到与“{0}”\n相关的文件", query));
        } else {
            emptyText.setText("暂无文件，可输入关键字进行搜索");
        }
        bookListView.setVisibility(View.GONE);
        searchImportLayout.setVisibility(View.GONE);
    }

    /**
     * The count comes from the adapter's selected books through Utils.sizeOf, and the number is
     * highlighted in #EE4745; e.g. with 3 selected, the "3" inside the sentence is coloured.
     */
    private void updateSelectedCount() {
        if (selectSizeText != null) {
            int selectedCount = Utils.sizeOf(bookAdapter.getSelectedBooks());
            String template = String.format(Locale.getDefault(), "已选择%d个TXT文件", selectedCount);
            selectSizeText.setText(ToastUtil.highlight(template, String.valueOf(selectedCount), "#EE4745"));
        }
    }

    /**
     * Adapter callback: the import button turns red when at least one row is checked and gray at
     * zero, then the count label is refreshed.
     */
    @Override
    public void onSelectionChanged() {
        importButton.setBackgroundResource(
                bookAdapter.countChecked() > 0 ? R.drawable.common_btn_red_bg : R.drawable.bg_local_book_gray_radius_30
        );
        updateSelectedCount();
    }

    /**
     * The position and wrapper are kept so onRestart can re-evaluate this row. Keyboard hiding is
     * wrapped so that a failure there is only printed and does not abort the click.
     */
    @Override
    public void onBookClick(TxtFileWrapper wrapper, int position) {
        pendingPosition = position;
        pendingFile = wrapper;
        try {
            AppHelper.hideKeyboard(this, findViewById(R.id.search_input_edit));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_local_search_book;
    }

    /**
     * An empty query returns with nothing changed. If scanning has not finished, a toast warns but
     * the search still runs on whatever the scanner holds. The select-all label, icon, button
     * colour and count are reset and the adapter is deselected first, so a previous selection
     * never carries over to the new results.
     */
    public void searchBooks(String query) {
        if (TextUtils.isEmpty(query)) return;
        if (!scanCompleted) {
            ToastUtil.showToast("马上就好，扫完再搜咩～");
        }
        selectAllText.setText("全选");
        selectAllIcon.setImageResource(R.drawable.icon_local_uncheck);
        importButton.setBackgroundResource(R.drawable.bg_local_book_gray_radius_30);
        String countTemplate = String.format(Locale.getDefault(), "已选择%d个文件", 0);
        selectSizeText.setText(ToastUtil.highlight(countTemplate, String.valueOf(0), "#EE4745"));
        bookAdapter.deselectAll();
        // The presenter calls showSearchResult on this same thread, which then posts its UI work
        // through runOnUiThread.
        mPresenter.search(query);
        AppHelper.hideKeyboard(this, findViewById(R.id.search_input_edit));
    }

    /**
     * Setup order matters: the adapter must exist before batchList is built and attached to it,
     * and every view must be found before showEmptyState, updateSelectedCount and updateScanState
     * touch them.
     */
    @Override
    protected void initEventAndData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        bookListView = findViewById(R.id.rv_book_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        bookListView.setLayoutManager(linearLayoutManager);
        // bookAdapter is assigned inside the constructor argument, so the adapter and the tree
        // builder are created in one expression.
        bookDataSource = new FolderTreeBuilder(bookAdapter = new FolderAdapter(bookDataSource));
        batchList = new FolderItem<>(bookDataSource);
        bookAdapter.setBooks(batchList);
        bookAdapter.setOnBookActionListener(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.local_book_divider));
        scanStateContainer = findViewById(R.id.ll_scan_state_content);
        searchImportLayout = findViewById(R.id.ll_search_import);
        bookListView.addItemDecoration(dividerDecoration);
        bookListView.setAdapter(bookAdapter);
        scanStateText = findViewById(R.id.tv_scan_state);
        scanProgressView = findViewById(R.id.pb_local_loading);
        selectAllText = findViewById(R.id.tv_local_select_all);
        emptyText = findViewById(R.id.tv_local_empty);
        selectAllIcon = findViewById(R.id.iv_local_select_all);
        selectSizeText = findViewById(R.id.tv_select_size);
        importButton = findViewById(R.id.bt_import_book);
        importButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        // The screen starts in the empty state with a zero count until a search returns results.
        showEmptyState("");
        updateSelectedCount();
        // Without extras, this defaults to not completed with size 0, which shows the spinner and
        // the generic scanning text.
        updateScanState(getIntent().getBooleanExtra("SCAN_COMPLETED_STATUS", false),
                getIntent().getIntExtra("SCAN_SIZE", 0));
    }

    /**
     * The presenter and helpers are built by hand and pushed into the base activity's fields
     * through the members injector.
     */
    @Override
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        SearchBookPresenter presenter = new SearchBookPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    /**
     * The custom search toolbar reports its events back to this activity as its
     * LocalSearchListener.
     */
    @Override
    protected void initToolbar(ToolBarHolder holder) {
        searchToolbar = new LocalSearchToolbar(this);
        searchToolbar.setLocalSearchListener(this);
        holder.addContentView(searchToolbar);
    }

    /**
     * The container is always shown. When completed, the spinner is hidden and the text is
     * blanked. Otherwise the spinner shows and, for a positive size such as 12, the text reports
     * 12 files found with "12" highlighted; for zero or a negative size, a generic scanning
     * message appears instead.
     */
    public void updateScanState(boolean completed, int scanSize) {
        scanCompleted = completed;
        scanStateContainer.setVisibility(View.VISIBLE);
        if (completed) {
            scanProgressView.setVisibility(View.GONE);
            scanStateText.setText("");
        } else {
            scanProgressView.setVisibility(View.VISIBLE);
            if (scanSize > 0) {
                String template = String.format(Locale.getDefault(), "神咩已扫描出 %d 个文件", scanSize);
                scanStateText.setText(ToastUtil.highlight(template, String.valueOf(scanSize), "#EE4745"));
            } else {
                scanStateText.setText("奋力扫描中");
            }
        }
    }

    /**
     * Every exit path, including both early returns, calls trackViewOnClick and then
     * onClickEventExit, so the instrumentation enter/exit calls stay paired.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Both the select-all label and its icon share this branch. When countUnchecked reports
        // zero, only a toast is shown and nothing is toggled.
        if (id == R.id.tv_local_select_all || id == R.id.iv_local_select_all) {
            if (bookAdapter.countUnchecked() == 0) {
                ToastUtil.showToast("没有可选书籍");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The boolean returned by toggleSelectAll picks the icon, while isAllChecked below
            // decides the label, button colour and count.
            selectAllIcon.setImageResource(bookAdapter.toggleSelectAll() ? R.drawable.icon_local_check : R.drawable.icon_local_uncheck);
            if (bookAdapter.isAllChecked()) {
                selectAllText.setText("取消全选");
                importButton.setBackgroundResource(R.drawable.common_btn_red_bg);
                int selectedCount = Utils.sizeOf(bookAdapter.getSelectedBooks());
                String template = String.format(Locale.getDefault(), "已选择%d个文件", selectedCount);
                selectSizeText.setText(ToastUtil.highlight(template, String.valueOf(selectedCount), "#EE4745"));
            } else {
                selectAllText.setText("全选");
                importButton.setBackgroundResource(R.drawable.bg_local_book_gray_radius_30);
                String template = String.format(Locale.getDefault(), "已选择%d个文件", 0);
                selectSizeText.setText(ToastUtil.highlight(template, String.valueOf(0), "#EE4745"));
            }
        } else if (id == R.id.bt_import_book) {
            // A null or empty selection shows a toast and stops before any saving or navigation.
            List<BookFile> selectedBooks = bookAdapter.getSelectedBooks();
            if (selectedBooks == null || selectedBooks.size() == 0) {
                ToastUtil.showToast("还没选文件呢");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            mPresenter.getClass();
            AppInfoHolder.getInstance().getContext();

            int source = AppConstants.flag;
            // The joined book keys are both logged and sent with event "921".
            LogUtil.debug("importBookToShelf", BookFileUtils.joinBookKeys(selectedBooks));
            AppHelper.recordEvent("921", "-1", BookFileUtils.joinBookKeys(selectedBooks));
            if (selectedBooks.size() != 0) {
                // Each selected file gets the current time as its updated date before the batch is
                // saved, and then a book sync is posted on the shared bus.
                for (BookFile bookFile : selectedBooks) {
                    bookFile.setUpdated(new Date());
                }
                TxtFileObject.saveTxtFiles(selectedBooks);
                AppUtils.postBookSync(BusHolder.getBus());
            }
            try {
                AppHelper.hideKeyboard(this, findViewById(R.id.search_input_edit));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, with 2 files the toast reads that 2 files were imported.
            ToastUtil.showToast(AppUtils.newBuilder("成功导入").append(selectedBooks.size()).append("个文件").toString());
            // After a successful import, the activity goes to HomeActivity and finishes itself, so
            // back does not return to this search.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This runs only when a tap left a pending row with a book file. The duplicate check is redone
     * on that file's path, the flag is written back at the stored position, and the position is
     * reset so the refresh happens once per tap.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        if (pendingPosition >= 0 && pendingFile != null && pendingFile.getBookFile() != null) {
            pendingFile.setFlagged(BookFileUtils.hasDuplicate(new File(pendingFile.getBookFile().filePath)));
            batchList.updateItemAt(pendingPosition, pendingFile);
            pendingPosition = -1;
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Focus and the forced soft keyboard are applied 200 ms later through a runnable posted on the
     * search input itself. A null InputMethodManager or a missing view skips the keyboard call.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        findViewById(R.id.search_input_edit).postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalSearchBookActivity.this.findViewById(R.id.search_input_edit).requestFocus();
                InputMethodManager imm = (InputMethodManager) LocalSearchBookActivity.this.getSystemService("input_method");
                View input = LocalSearchBookActivity.this.findViewById(R.id.search_input_edit);
                if (imm != null && input != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 200L);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Bus subscriber for scan progress. A null event is ignored; otherwise completion and size are
     * forwarded to updateScanState on the UI thread, because that method changes views.
     */
    @Subscribe
    public void onScanBook(final LocalBookScanProgressEvent scanEvent) {
        if (scanEvent == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocalSearchBookActivity.this.updateScanState(scanEvent.isComplete(), scanEvent.getSize());
            }
        });
    }

    /**
     * The keyboard is hidden whenever the activity stops, for example when leaving for another
     * screen.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        AppHelper.hideKeyboard(this, findViewById(R.id.search_input_edit));
    }

    /**
     * Posted to the UI thread. Event "925" records the keyword and 1 when count is positive, or 0
     * otherwise. A zero count shows the empty state and also hides the select-all controls and
     * scan container; any other count hands results to updateBookList.
     */
    @Override
    public void showSearchResult(final List<TxtFileWrapper> results, final int count, final String keyword) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.hideKeyboard(LocalSearchBookActivity.this, LocalSearchBookActivity.this.searchToolbar);
                scanStateContainer.setVisibility(View.VISIBLE);
                AppHelper.recordEvent("925", "-1", keyword, AppUtils.appendIntString(
                        new StringBuilder(), count > 0 ? 1 : 0, ""));
                if (count == 0) {
                    showEmptyState(keyword);
                    selectAllText.setVisibility(View.GONE);
                    selectAllIcon.setVisibility(View.GONE);
                    scanStateContainer.setVisibility(View.GONE);
                } else {
                    LocalSearchBookActivity.updateBookList(LocalSearchBookActivity.this, results);
                }
            }
        });
    }

    /**
     * Tracing starts before super.onCreate, so the base class's setup falls within the traced
     * span.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
