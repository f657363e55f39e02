/*
 * Lists the user's shelf books so one can be picked for an answer. onCreate loads the shelf, keeps
 * only entries of type 0 in bookRecords and binds them through BookShelfAdapter. Tapping a row, or
 * receiving a TagEvent, starts BookInfoTask with a book id. The task fetches that book's details
 * in the background, posts a BookEvent on the bus, which AddAnswerActivity.addBooktoShelf handles,
 * and closes this screen. Nothing is posted when the lookup fails or the screen is already
 * finishing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BookEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TagEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.p0.ShelfBuilder;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class AddBookActivity extends BaseActivity {
    private ImageView backButton;
    private TextView cancelView;
    private RelativeLayout searchLayout;
    private CoverView coverView;
    private ListView bookList;
    private BookShelfAdapter adapter;
    /**
     * Shelf records shown in the list; a list position indexes straight into it, so the adapter
     * and the click handler both read this same list.
     */
    private ArrayList<BookReadRecord> bookRecords = new ArrayList();
    /**
     * Loader that supplies the shelf entries in onCreate.
     */
    private ShelfBuilder shelfLoader;

    /**
     * Fetches one book's details and hands the book to AddAnswerActivity through the bus.
     */
    private class BookInfoTask extends DialogAsyncTask {
        /**
         * Id kept only to fill the report target; the request itself uses the first params entry.
         */
        private String bookId;

        public BookInfoTask(Activity activity, int loadingText, String bookId) {
            super(activity, loadingText);
            this.bookId = bookId;
        }

        @Override
        public void doStuffWithResult(Object object) {
            BookInfo bookInfo = (BookInfo) object;
            // A null result, meaning a failed request, or a finishing screen changes nothing, so
            // the user stays on the list.
            if (AddBookActivity.this.isFinishing() || bookInfo == null) return;
            try {
                // Cover is set on the test_cover view before the event is posted; an exception in
                // these steps is printed and skips finish, leaving the screen open.
                AddBookActivity.this.coverView.setImageUrl(bookInfo);
                BusHolder.getBus().post(new BookEvent(bookInfo));
                AddBookActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            // Stays null when getBookInfo throws IOException, which doStuffWithResult treats as no
            // result.
            BookInfo bookInfo = null;

            try {
                BookInfo info = new BookInfo();
                info.setId(this.bookId);
                ApiService apiService = ApiServiceHolder.getInstance().getApiService();
                String requestBookId = ((String[]) params)[0];
                // Single report target carrying a BookInfo that holds only the id.
                ReportTarget[] reportTargets = new ReportTarget[1];
                HttpReportTarget reportTarget = new HttpReportTarget();
                reportTarget.withBookInfo(info);
                reportTargets[0] = reportTarget;
                bookInfo = apiService.getBookInfo(requestBookId, reportTargets);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bookInfo;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_newbookhelp_add_book);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        // A custom search bar replaces the action bar; its cancel text is blanked and its back
        // button closes the activity.
        View actionBar = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        this.backButton = (ImageView) actionBar.findViewById(R.id.ab_back);
        TextView tvSearch = (TextView) actionBar.findViewById(R.id.search_input_edit);
        this.searchLayout = (RelativeLayout) actionBar.findViewById(R.id.search_input_edit_layout);
        this.cancelView = (TextView) actionBar.findViewById(R.id.search_cancel);
        this.cancelView.setText("");
        this.setCustomActionBar(actionBar);
        this.searchLayout.setOnClickListener(new OpenSearchClickListener2(this));
        this.backButton.setOnClickListener(new CloseActivityClickListener(this));
        this.bookList = (ListView) this.findViewById(R.id.book_list);
        this.coverView = (CoverView) this.findViewById(R.id.test_cover);
        this.shelfLoader = new ShelfBuilder(this);
        // Shelf entries come back as BookShelf objects; only those of type 0 add their record to
        // bookRecords, and all others are skipped.
        ArrayList bookshelfData = (ArrayList) this.shelfLoader.loadShelf();
        Iterator iterator;
        if (bookshelfData.size() > 0) {
            this.bookRecords.clear();
            iterator = bookshelfData.iterator();

            while (iterator.hasNext()) {
                BookShelf next = (BookShelf) iterator.next();
                if (next.getType() == 0) {
                    this.bookRecords.add(next.getBookRecord());
                }
            }
        }

        // With no records the list gets no adapter and stays empty.
        if (this.bookRecords.size() > 0) {
            this.adapter = this.new BookShelfAdapter();
            this.bookList.setAdapter(this.adapter);
        }

        this.bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The tapped row's record supplies the id twice: to the task for reporting and as
                // its request parameter.
                AddBookActivity.this.new BookInfoTask(AddBookActivity.this, R.string.get_book_info, AddBookActivity.this.bookRecords.get(position).getBookId()).start(new String[]{AddBookActivity.this.bookRecords.get(position).getBookId()});
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The event's tag is used as a book id; a null tag is ignored.
     */
    @Subscribe
    public void onAddBookSearch(TagEvent tagEvent) {
        if (tagEvent.tag != null) {
            (new BookInfoTask(this, R.string.get_book_info, tagEvent.tag)).start(new String[]{tagEvent.tag});
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * These lifecycle and key overrides only wrap the base behavior with monitoring calls placed
     * around super.
     */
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

    /**
     * Rows are read straight from bookRecords by position; getItem and getItemId return fixed
     * values, and the click handler does not call them.
     */
    private class BookShelfAdapter extends BaseAdapter {
        private BookShelfAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public int getCount() {
            return AddBookActivity.this.bookRecords.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookViewHolder holder;
            // A new row inflates the layout once and stores its child views in a holder set as the
            // tag; a recycled row reuses that holder, so only the cover, title and author are
            // rebound.
            if (convertView == null) {
                holder = AddBookActivity.this.new BookViewHolder();
                convertView = LayoutInflater.from(AddBookActivity.this).inflate(R.layout.book_shelf_item, null);
                holder.cover = (CoverView) convertView.findViewById(R.id.cover);
                holder.title = (TextView) convertView.findViewById(R.id.book_title);
                holder.author = (TextView) convertView.findViewById(R.id.author);
                convertView.setTag(holder);
            } else {
                holder = (BookViewHolder) convertView.getTag();
            }

            holder.cover.setImageUrl(AddBookActivity.this.bookRecords.get(position));
            holder.title.setText(AddBookActivity.this.bookRecords.get(position).getTitle());
            holder.author.setText(AddBookActivity.this.bookRecords.get(position).getAuthor());
            return convertView;
        }
    }

    /**
     * Cached child views of one shelf row.
     */
    private class BookViewHolder {
        CoverView cover;
        TextView title;
        TextView author;

        private BookViewHolder() {
        }
    }
}
