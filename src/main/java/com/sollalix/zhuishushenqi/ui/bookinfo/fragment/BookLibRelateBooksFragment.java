/*
 * Shows a window of four related books from a fetched list, and a button pages through the list.
 * onViewCreated builds a pipeline: RelateBooksSource fetches on an io thread, RelateBooksMapper
 * turns the result into a sorted list, and RelateBooksSubscriber stores it on the main thread,
 * sets the window and calls renderBooks. showNextPage moves the window by four and re-renders;
 * positions wrap around the list by modulo. When a NewBookInfoActivity host becomes visible, the
 * current window is reported and its ids are written to a record helper on a background executor.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadExposureRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BookLibRelateBooksFragment extends Fragment {

    /**
     * A list of {@link BookExposureBean}. It grows on every render and is never cleared, so after
     * paging it holds more entries than are on screen.
     */
    private List<BookExposureBean> exposureRecords = new ArrayList<BookExposureBean>();
    /**
     * Captured in onCreateView and used only to check the host type for the visible listener.
     */
    private Activity activity;
    /**
     * Built from the host activity in onCreateView and used by renderBooks to inflate rows.
     */
    private LayoutInflater inflater;

    /**
     * Hidden by RelateBooksSubscriber when the fetched list is empty.
     */
    View rootView;

    /**
     * Stays null when there are no arguments. RelateBooksSource reads it when the pipeline is
     * subscribed.
     */
    String bookId;
    LinearLayout relateBooksContainer;
    TextView moreButton;
    /**
     * Null until RelateBooksSubscriber receives a non-empty list. renderBooks is called only after
     * that, so its size() call sees a list.
     */
    List<BookSummary> books;
    /**
     * startIndex and endIndex form an inclusive window that grows without bound and is wrapped
     * only where used. For example, with 6 books the first window is 0..3 and the next is 4..7,
     * which shows list entries 4, 5, 0, 1.
     */
    int startIndex;
    int endIndex;

    /**
     * Both bounds move by the same amount, so the window keeps its width.
     */
    static void showNextPage(BookLibRelateBooksFragment fragment) {
        fragment.startIndex += 4;
        fragment.endIndex += 4;
        fragment.renderBooks();
    }

    /**
     * Clears the container first so that only the current window is shown. An empty list returns
     * before clearing, which leaves any earlier rows in place.
     */
    final void renderBooks() {
        int number = this.books.size();
        if (number == 0) return;

        this.relateBooksContainer.removeAllViews();

        // positions wrap around the end of the list
        for (int i = this.startIndex; i <= this.endIndex; i++) {
            // Wrapping by the list size keeps index in range. The click listener and exposure
            // record get this wrapped index; for example, window 4..7 over 6 books records
            // positions 5, 6, 1, 2.
            int index = i % number;
            BookSummary book = this.books.get(index);
            // A null entry produces no row, and its slot is left empty in this window.
            if (book == null) continue;

            View container = this.inflater.inflate(R.layout.relate_book_item, this.relateBooksContainer, false);
            CoverView bookView = (CoverView) container.findViewById(R.id.book);
            TextView titleView = (TextView) container.findViewById(R.id.title);
            View card = container.findViewById(R.id.container);
            titleView.setText(book.getTitle());
            bookView.setImageUrl(book, book.getFullCoverLarge());
            card.setOnClickListener(new RelateBookClickListener(this, book, index));
            this.relateBooksContainer.addView(container);

            BookExposureBean item = new BookExposureBean("1006", "1000", book.getId(), book.getTitle(), "书籍详情页推荐", "0", index + 1);
            exposureRecords.add(item);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment", container);
        this.activity = this.getActivity();
        this.inflater = LayoutInflater.from(this.getActivity());
        this.rootView = inflater.inflate(R.layout.fragment_relate_books, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment");
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        this.relateBooksContainer = (LinearLayout) view.findViewById(R.id.books);
        this.moreButton = (TextView) view.findViewById(R.id.more);

        if (this.getArguments() != null) {
            this.bookId = this.getArguments().getString("book_id");
        }

        // BUFFER keeps emissions that arrive before downstream requests them. Fetching and mapping
        // run on io threads, and the subscriber runs on the main thread because it changes views.
        Flowable.create(new RelateBooksSource(this), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new RelateBooksMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RelateBooksSubscriber(this));

        Activity act = this.activity;
        // The visible listener is added only for a NewBookInfoActivity host.
        if (act != null && act instanceof NewBookInfoActivity) {
            NewBookInfoActivity activity = (NewBookInfoActivity) act;
            activity.addVisibleListener(new NewBookInfoActivity.VisibleListener(){
                @Override
                public void onVisible() {
                    if (cn.jzvd.Utils.isEmpty(books)) return;
                    final int bookCount = books.size();
                    if (bookCount == 0) return;

                    // Sized to the window width, for example 4 for a full window, and filled at
                    // slot i - startIndex.
                    final String[] bookIds = new String[endIndex - startIndex + 1];
                    for (int i = startIndex; i <= endIndex; i++) {
                        int index = i % bookCount;
                        BookSummary book = books.get(index);
                        bookIds[i - startIndex] = book.getId();
                        // The position here is i + 1 from the unwrapped counter, so a second page
                        // reports 5 to 8 even when the list indices wrap.
                        ExposureReporter.trackSceneExposureForContext(getActivity(), book.getId(), book.getTitle(), "详情页以书推书", i + 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
                    }
                    // The database write runs on the manager's executor, off the main thread. The
                    // timestamp is taken when the task runs.
                    BookExposureManager.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            long timestamp = System.currentTimeMillis();
                            BookReadExposureRecordHelper.getInstance().add(bookIds, 10, timestamp);
                        }
                    });

                }
            });
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's work is included.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reported before super.onPause so that isVisible() reflects the pre-pause state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
