/*
 * An activity that shows a two-column grid of books related to the book whose id arrives in the
 * "extra_book_id" intent extra. The base activity drives setup through initIntentData, initToolbar
 * and initEventAndData; initEventAndData uses the action bar that initToolbar creates, so
 * initToolbar must run first. The presenter answers through the view callbacks showStatus,
 * showBooks, refreshItem and addToShelf. Each shelf add or remove from a cell sets result code 2
 * with an update flag so the caller can refresh. The lifecycle overrides at the end wrap each
 * super call in performance-instrumentation hooks.
 */
package com.sollalix.zhuishushenqi.ui.endpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.http.ReaderEndPageRetrofitHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.endpage.widget.ActionBarTimerView;
import com.sollalix.zhuishushenqi.ui.endpage.widget.MoreRelatedActionBar;
import com.sollalix.zhuishushenqi.ui.readerendpage.adapter.RelatedBookAdapter;
import com.sollalix.zhuishushenqi.ui.endpage.BookEndPresenter;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageRecommendView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.ExposureTracker;

import java.util.List;

@NBSInstrumented
public class MoreRelatedBookActivity extends BaseActivity<BookEndPresenter> implements EndPageRecommendView,
RelatedBookAdapter.OnBookClickListener, View.OnClickListener, ActionBarTimerView.OnTimerCompleteListener {

        /**
         * The grid of related books, shown only while the status is 1.
         */
        private RecyclerView recyclerView;
        private RelatedBookAdapter adapter;
        private ProgressBar loadingBar;
        private RelativeLayout errorContainer;
        private Button refreshButton;
        private RelativeLayout emptyContainer;

        /**
         * The id of the book whose related books are listed. It is passed to every load request
         * and to click tracking, and stays null if there is no intent or the extra is absent.
         */
        private String bookId;

        /**
         * Created in initToolbar. initEventAndData reads its timer view, so it must already be set
         * by then.
         */
        private MoreRelatedActionBar actionBar;

        @Override
        public void showMessage(String msg) {
            ToastUtil.showToast(this, msg);
        }

        // 0：空，1：成功，2：失败，3：加载中
        @Override
        public void showStatus(int status) {
            // Each known status shows exactly one of the four views and hides the other three. Any
            // other value matches no case and leaves visibility unchanged.
            switch (status) {
                case 1:
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 2:
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    break;
                case 3:
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.GONE);
                    errorContainer.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    errorContainer.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        protected int getLayout() {
            return R.layout.activity_reader_end_page_more_related;
        }

        @Override
        public void showBooks(List<BookSummary> books) {
            // Replaces the whole list and redraws every cell. Single-cell updates go through
            // refreshItem and addToShelf instead.
            adapter.setBooks(books);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void initEventAndData() {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));//修改状态栏颜色

            emptyContainer = (RelativeLayout) this.findViewById(R.id.rl_empty_container);
            errorContainer = (RelativeLayout) this.findViewById(R.id.rl_error_container);
            refreshButton = (Button) this.findViewById(R.id.btn_error_refresh);
            loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);

            // A refresh click reaches onClick, which switches to the loading state and requests
            // the books again.
            refreshButton.setOnClickListener(this);

            recyclerView = (RecyclerView) this.findViewById(R.id.rv_more_recommend_book);
            // Two spans per row, so five books fill three rows, with one cell in the last row.
            final RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
            adapter = new RelatedBookAdapter(this, R.layout  .reader_end_page_more_related_recycler_item);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            // 去除RecyclerView局部刷新的闪烁效果
            ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The adapter reports cell actions to onItemClick along with a type code that selects
            // add or remove.
            adapter.setOnItemClickListener(this);

            // This activity receives the timer-complete callback from the action bar's timer view.
            actionBar.getTimerView().setOnTimerCompleteListener(this);

            // The first load does not switch to the loading state here, unlike the retry path in
            // onClick.
            mPresenter.loadRelateBooks(bookId);
        }

        @Override
        protected void initInject() {

            AppComponent appComponent = ComponentManager.getInstance().getAppComponent();

            BookEndPresenter presenter = new BookEndPresenter();
            UserHelper userHelper = new UserHelper();
            ReaderEndPageRetrofitHelper readerEndPageRetrofitHelper = new ReaderEndPageRetrofitHelper();
            BookReadRecordHelper bookReadRecordHelper = new BookReadRecordHelper();

            // Hands the presenter, night-theme helper and toolbar holder to the base activity
            // through the members injector.
            BaseActivityMembersInjector.injectPresenter(this, presenter);
            BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
            BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());

        }

        @Override
        protected void initIntentData() {
            final Intent intent = getIntent();
            if (intent != null) {
                // Leaves bookId null when the extra is missing.
                bookId = intent.getStringExtra("extra_book_id");
            }
        }

        @Override
        protected void initToolbar(ToolBarHolder toolbarHolder) {
            actionBar = new MoreRelatedActionBar(this);
            toolbarHolder.addContentView(actionBar);
            // Left-image clicks reach onClick, which finishes the activity when the view id is
            // iv_left.
            actionBar.getLeftImage().setOnClickListener(this);
        }

        @Override
        public void refreshItem(int postion) {
            if (adapter != null) {
                adapter.notifyItemChanged(postion);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The entry hook here and the exit hook at the end bracket all click handling, so any
            // new branch must stay between them.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.iv_left) {
                finish();
            } else if (id == R.id.btn_error_refresh) {
                // Shows the loading state first, so the error panel is hidden while the retry
                // request is in flight.
                showStatus(3);
                mPresenter.loadRelateBooks(bookId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Clears exposure records keyed by this activity's hashCode, so records made for this
            // screen must use the same key.
            ExposureTracker.getInstance().clearBookRecords(this.hashCode());
        }

        @Override
        public void onItemClick(View view, int position, int type, BookSummary book) {
            // Type 2 adds the clicked book to the shelf and type 3 removes it. Any other type is
            // ignored.
            switch (type) {
                case 2: {
                    Intent intent = new Intent();
                    intent.putExtra("extra_more_book_update", true);
                    // Result code 2 with the update flag tells the launching screen that the shelf
                    // changed. It is set before the request completes.
                    setResult(2, intent);
                    // Adding is asynchronous; the position goes along as the index, and addToShelf
                    // later redraws the cell at the index it receives.
                    mPresenter.addBookToShelfWithIndex(book.getId(), position);
                    // Tracking uses a 1-based rank, so the first cell (position 0) is reported as
                    // 1. The true flag marks an add.
                    EndPageShelfHelper.trackRecommendClick(bookId, book.getId(), true, position + 1);
                    break;
                }
                case 3: {
                    Intent intent = new Intent();
                    intent.putExtra("extra_more_book_update", true);
                    setResult(2, intent);
                    //remove book from shelf
                    EndPageShelfHelper.removeBookFromShelf(this, book.getId(), book.getTitle());
                    // Removal happens directly here, so the cell is redrawn right away instead of
                    // waiting for a presenter callback.
                    adapter.notifyItemChanged(position);
                    EndPageShelfHelper.trackRecommendClick(bookId, book.getId(), false, position + 1);
                    break;
                }
            }
        }

        @Override
        public void addToShelf(BookInfo bookInfo, int index) {
            // The presenter's result for an add: stores the book at the given index, then redraws
            // that cell.
            EndPageShelfHelper.addBookToShelf(this, bookInfo, index);
            adapter.notifyItemChanged(index);
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class setup is inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then keeps the default key handling and its return value.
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
        // The state monitor is told about the start before super.onStart runs. onStop below
        // follows the same order.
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
