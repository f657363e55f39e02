/*
 * Batch-manage screen for the bookshelf. initInject wires the presenter by hand with a sorter and
 * helpers. initEventAndData binds the select-all and delete buttons and starts loading, and the
 * presenter reports back through showBooks, showLoadError and hideLoading. Otto bus events drive
 * the rest: a count event relabels both buttons, and a cache event either closes the screen,
 * reloads the list or opens a remove dialog whose confirm callback shows progress and starts
 * deletion. ShowProgressRunnable creates the progress dialog lazily, and onDestroy releases it.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.AudioRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfSorter;
import com.android.zhuishushenqi.widget.ProgressDialogHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookCacheEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.IndexEvent;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialog;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BookShelfBatchProcessActivity extends BaseActivity<BatchProcessPresenter> implements

        BatchProcessView {

    Button selectAllButton;
    Button deleteButton;
    RecyclerView batchRecyclerView;

    /**
     * Created on the first showBooks call and null until then, which is why the button handlers
     * check it.
     */
    private BookShelfAdapter adapter;
    /**
     * Package-private so ShowProgressRunnable can create and store it; null until the first
     * confirmed delete, and again after onDestroy.
     */
    ProgressDialogHelper progressDialog;

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_book_shelf_batch;
    }

    @Override
    protected void initEventAndData() {
        // Views are looked up here; if any id is missing from layout_book_shelf_batch, the
        // listener setup below fails on a null view.
        selectAllButton = (Button) findViewById(R.id.select_all);
        deleteButton = (Button) findViewById(R.id.delete);
        batchRecyclerView = (RecyclerView) findViewById(R.id.book_shelf_batch);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the real handler; new click
                // work belongs between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleSelectAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deleteSelected();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // true makes ShelfBookSource try the processor's shelf list first and fall back to the
        // sorter's stored items when that list is empty.
        mPresenter.loadShelf(true);
    }

    /**
     * Builds the object graph by hand: a read-record helper is set on a new sorter, the sorter
     * goes into the presenter, and the presenter, a theme helper and a toolbar holder are injected
     * into the base activity.
     */
    @Override
    protected void initInject() {
        ComponentManager.getInstance().getAppComponent().getClass();
        BatchProcessPresenter presenter = new BatchProcessPresenter();
        new UserHelper();
        new BookReadRecordHelper();
        new AudioRecordHelper();
        ShelfSorter shelfSorter = new ShelfSorter();
        BookCacheHelper.setReadRecordHelper(shelfSorter, new BookReadRecordHelper());
        BatchProcessPresenterInjector.injectBookCache(presenter, shelfSorter);
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder holder) {
        // Replaces the toolbar content with a manage-mode bar whose cancel text just finishes the
        // activity.
        View view = LayoutInflater.from(this).inflate(R.layout.home_shelf_manage_mode, null);
        ((TextView) view.findViewById(R.id.cancel_manage_mode)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.addContentView(view);
    }

    @Override
    protected void setCustomersStyle() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
    }

    @Override
    public void showBooks(List<ShelfItem> list) {
        // The first call creates the adapter with an empty list and attaches it with a vertical
        // layout manager. A null or empty list then leaves it empty rather than being passed to
        // replaceData. Later calls hand the list straight to replaceData.
        if (adapter == null) {
            adapter = new BookShelfAdapter(new ArrayList<ShelfItem>());
            batchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.setLoadMoreEnabled(false);
            batchRecyclerView.setAdapter(adapter);
            if (!cn.jzvd.Utils.isEmpty(list)) {
                adapter.replaceData(list);
            }
        } else {
            adapter.replaceData(list);
        }
    }

    @Override
    public void showLoadError() {

    }

    /**
     * Called from the delete callbacks, so the dismissal is posted to the UI thread; with no
     * dialog created yet it does nothing.
     */
    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismissDialog();
                }
            });
        }
    }

    void deleteSelected() {
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }

    /**
     * Three cases. If allSelected, post a sync event and close the screen. With a null event or no
     * books, reload and clear the selection. Otherwise ask for confirmation in a remove dialog.
     */
    @Subscribe
    public void onBookShelfDelectedEvent(BookCacheEvent event) {
        if (event != null && event.allSelected) {
            BusHolder.getBus().post(new BookSyncEvent());
            finish();
            return;
        }
        if (event == null || cn.jzvd.Utils.isEmpty(event.books)) {
            // false skips the processor list, so the reload reads the sorter's stored items.
            mPresenter.loadShelf(false);
            adapter.selectAll(false);
            adapter.clearSelectAll();

            return;
        }
        List<ShelfItem> deletedBooks = event.books;
        // Stays true only while every item has a book file or is type 2. For example, one item
        // with a file plus one type-1 item without a file gives false; the dialog receives
        // !canCancel.
        boolean canCancel = true;
        // Starts empty; BatchDeleteCallback fills it with read-record ids on confirm.
        final List<String> bookIds = new ArrayList<>();

        if (!cn.jzvd.Utils.isEmpty(deletedBooks)) {
            for (ShelfItem item : deletedBooks) {
                canCancel &= item.getBookFile() != null || item.getType() == 2;
            }
        }
        // Texts: title "remove selected books", option "also delete local cache", and confirm and
        // cancel buttons.
        RemoveShelfDialog dialog = new RemoveShelfDialog(this, "移除所选书籍", "同时删除本地缓存",
                "确定", "取消", !canCancel, new BatchDeleteCallback(this, deletedBooks, bookIds), new CancelDeleteCallback(this));
        dialog.createDialog().show();
    }

    /**
     * Flips the adapter's selection; does nothing before the first showBooks has created the
     * adapter.
     */
    void toggleSelectAll() {
        CharSequence text = selectAllButton.getText();
        String name = text == null ? null : text.toString();
        if (adapter != null) {
            adapter.toggleSelectAll();
        }
    }

    /**
     * With 5 items: a count of 3 shows "Delete(3)" and "Select all", 5 shows "Delete(5)" and
     * "Deselect all", and 0 shows plain "Delete" and "Select all". With no adapter the total is 0,
     * so a count of 0 takes the middle branch and shows "Delete(0)" and "Deselect all".
     */
    @Subscribe
    public void onBookShelfSelectedCountEvent(IndexEvent event) {
        if (event == null) return;
        int count = event.getIndex();
        LogUtil.debug("initSelectedBtn", "" + count);
        int totalCount = adapter != null ? adapter.getItems().size() : 0;
        if (count > 0 && count < totalCount) {
            deleteButton.setText("删除(" + count + ")");
            selectAllButton.setText("全选");
        } else if (count == totalCount) {
            deleteButton.setText("删除(" + count + ")");
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
            deleteButton.setText("删除");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog after release makes any later hideLoading do nothing.
        if (progressDialog != null) {
            progressDialog.releaseDialog();
            progressDialog = null;
        }
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with
     * performance-tracing hooks; new lifecycle logic goes between each begin and end call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
