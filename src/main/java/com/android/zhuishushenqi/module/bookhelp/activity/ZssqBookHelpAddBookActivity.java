/*
 * Book picker for a book help answer that lists the reader's bookshelf records. Tapping a record,
 * or receiving a TagEvent carrying a book id, asks the presenter to fetch that book's details.
 * initToolbar builds the search title bar and keeps its back button and search field, which
 * initEventAndData then wires, so initToolbar has to run first. An empty record list switches to
 * an add-book prompt, and a record error closes the screen.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookInfoPresenter;
import com.android.zhuishushenqi.bookhelp.view.BookReadRecordView;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.bookhelp.adapter.BookRecordAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.event.TagEvent;
import com.sollalix.zhuishushenqi.newbookhelp.AddBookSearchActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@NBSInstrumented
public class ZssqBookHelpAddBookActivity extends BaseActivity<BookInfoPresenter> implements BookReadRecordView, View.OnClickListener, BookRecordAdapter.BookRecordListener {
    /**
     * Assigned in initToolbar from the inflated title bar, not from the activity layout.
     */
    private ImageView backButton;
    private BookRecordAdapter bookAdapter;
    private RecyclerView bookRecyclerView;
    private TextView addBookTextView;

    /**
     * Created on the first showLoading and reused after that; dismissLoading is a no-op until
     * then.
     */
    private ProgressDialog loadingDialog;
    private View searchInputLayout;

    /**
     * Null or empty records switch to the empty state; otherwise the adapter receives the list.
     * The adapter is created in initEventAndData, so the null check only matters for calls made
     * before that.
     */
    @Override
    public void showReadRecords(ArrayList<BookReadRecord> records) {
        // On this branch the list is hidden and the parent of the add-book prompt is shown in its
        // place.
        if (cn.jzvd.Utils.isEmpty(records)) {
            this.bookRecyclerView.setVisibility(View.GONE);
            ((ViewGroup) this.addBookTextView.getParent()).setVisibility(View.VISIBLE);
            return;
        }
        if (this.bookAdapter != null) {
            this.bookAdapter.setRecords(records);
        }
    }

    /**
     * Adapter callback for a tapped record that fetches the book's info by its id; nothing happens
     * without a presenter.
     */
    public void addRecordToShelf(BookReadRecord record) {
        if (this.mPresenter != null) {
            this.mPresenter.loadBookInfo(record.getBookId());
        }
    }

    @Override
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Reuses one dialog across calls and resets its message each time before it is shown.
     */
    @Override
    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
        }
        this.loadingDialog.setMessage("正在获取书籍信息");
        this.loadingDialog.show();
    }

    /**
     * A failure to load shelf records closes the picker rather than showing an error state.
     */
    @Override
    public void showRecordError() {
        finish();
    }

    /**
     * Bus subscriber that treats the event's tag as a book id and loads it the same way as a
     * tapped record; a null tag is ignored.
     */
    @Subscribe
    public void onAddBookSearch(TagEvent event) {
        String bookId = event.tag;
        if (bookId != null && this.mPresenter != null) {
            this.mPresenter.loadBookInfo(bookId);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_book_help_add_book;
    }

    @Override
    protected void initEventAndData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        this.bookRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        this.bookAdapter = new BookRecordAdapter();
        this.bookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.bookRecyclerView.setAdapter(this.bookAdapter);
        // backButton and searchInputLayout are non-null here only if initToolbar has already run;
        // otherwise these lines throw.
        this.backButton.setOnClickListener(this);
        this.searchInputLayout.setOnClickListener(this);
        // Assigned before the shelf load below, because showReadRecords reads this view's parent
        // when the result is empty.
        this.addBookTextView = (TextView) findViewById(R.id.tv_bookshelf_addBook);
        this.bookAdapter.setListener(this);
        this.addBookTextView.setOnClickListener(this);
        if (this.mPresenter != null) {
            this.mPresenter.loadBookShelfRecords(this);
        }
        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-回答页(书籍选择页)");
    }

    /**
     * Same manual wiring as the answer screen, with BookInfoPresenter as the presenter behind
     * mPresenter.
     */
    @Override
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        BookInfoPresenter bookInfoPresenter = new BookInfoPresenter();
        new UserHelper();
        BaseActivityMembersInjector.injectPresenter(this, bookInfoPresenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolbarHelper) {
        View titleBar = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        this.backButton = (ImageView) titleBar.findViewById(R.id.ab_back);
        this.searchInputLayout = titleBar.findViewById(R.id.search_input_edit_layout);
        ((TextView) titleBar.findViewById(R.id.search_cancel)).setText("");
        toolbarHelper.addContentView(titleBar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.ab_back) {
            onBackPressed();
        } else if (viewId == R.id.search_input_edit_layout || viewId == R.id.tv_bookshelf_addBook) {
            IntentBuilder intentBuilder = new IntentBuilder();
            intentBuilder.setTarget(this, AddBookSearchActivity.class);
            intentBuilder.putInt("search_mode", 1);
            startActivity(intentBuilder.build());
        }
        // The analytics and tracing exit hooks run for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, so the base activity's setup is inside the timed
        // interval.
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
