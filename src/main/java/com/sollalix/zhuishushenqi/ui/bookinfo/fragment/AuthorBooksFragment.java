/*
 * Builds a list of other books by the same author, each row with cover, title, tags, reader count
 * and a shelf button, and records one exposure entry per row. onViewCreated registers on the event
 * bus, reads the arguments, binds the views and starts an author search whose callback holds this
 * fragment. addBookItem appends one row at a time and keeps books and exposureRecords in the same
 * order. onAddOrDeleteBook refreshes the shelf button on bus events, and onDestroy unregisters.
 * The remaining lifecycle overrides wrap the super calls in NBS and Sensors instrumentation hooks.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookShelfChangedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;

import java.util.ArrayList;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class AuthorBooksFragment extends Fragment {

    /**
     * Captured in onCreateView, which the framework runs before onViewCreated. addBookItem builds
     * no row while this is null.
     */
    Activity activity;
    LinearLayout relateBooksRoot;
    /**
     * Each child is one row whose root view is tagged with its book id; onAddOrDeleteBook matches
     * rows by that tag.
     */
    LinearLayout booksContainer;
    TextView moreButton;

    /**
     * Read from the "book_id" argument in onViewCreated.
     */
    public String bookId;
    /**
     * Read from the "book_author" argument. It is the key for the author search and the prefix of
     * each exposure record's label.
     */
    String bookAuthor;

    /**
     * One entry per added row, in add order. Each visible callback hands the whole list to
     * BookExposureManager.
     */
    private List<BookExposureBean> exposureRecords = new ArrayList<BookExposureBean>();
    /**
     * Parallel to exposureRecords. Element i is reported with position i + 1 when the page becomes
     * visible.
     */
    private List<BookSummary> books = new ArrayList<BookSummary>();

    /**
     * Switches the button between two looks. On shelf, it gets grey text and background resource
     * 0, which removes the background. Off shelf, it gets the themed colour and drawable.
     * getResources() needs the fragment to be attached, so this runs only while it has a host.
     */
    final void updateShelfButton(TextView button, boolean onShelf) {
        if (onShelf) {
            button.setText("已加书架");
            button.setTextColor(Color.parseColor("#CCCCCC"));
            button.setBackgroundResource(0);
        } else {
            button.setText("加入书架");
            button.setTextColor(getResources().getColor(R.color.bookdetail_addshelf_btn_textcolor));
            button.setBackgroundResource(R.drawable.bg_detail_add_shelf);
        }
    }

    /**
     * Static, taking the fragment explicitly. index is the zero-based row position: the click
     * listener receives it as is, and the exposure record stores index + 1. The row is inflated
     * with attachToRoot false and then added explicitly at the end of booksContainer, so rows
     * appear in call order.
     */
    static void addBookItem(AuthorBooksFragment fragment, BookSummary book, int index) {
        if (fragment.activity == null) {
            return;
        }

        fragment.books.add(book);

        View container = LayoutInflater.from(fragment.activity).inflate(R.layout.newbook_author_book_item, fragment.booksContainer, false);
        CoverView bookView = (CoverView) container.findViewById(R.id.book);
        TextView titleView = (TextView) container.findViewById(R.id.title);
        View card = container.findViewById(R.id.container);
        TextView tagsView = (TextView) container.findViewById(R.id.tv_tags);
        TextView followCountView = (TextView) container.findViewById(R.id.followcount);
        TextView addToBookShelfView = (TextView) container.findViewById(R.id.tv_add_to_book_shelf);

        bookView.setImageUrl(book, book.getFullCover());
        titleView.setText(book.getTitle());
        card.setTag(book.getId());

        // The tag line reads "status · majorCate · minorCate"; a finished book starts with 完结 and
        // a serialising one with 连载.
        String seriesStatus = book.isSerial() ? "连载" : "完结";
        // A non-null record from BookReadRecordHelper counts as on shelf and decides the button's
        // initial state.
        boolean onShelf = BookReadRecordHelper.getInstance().getOnShelf(book.getId()) != null;
        tagsView.setText(seriesStatus.concat(" · ")
                .concat(book.getMajorCate())
                .concat(new StringBuilder(" · ")
                .append(book.getMinorCate()).toString()));
        followCountView.setText(String.format("%s人在读", AppUtils.formatWanCount(book.getLatelyFollower())));

        card.setOnClickListener(new AuthorOtherBookClickListener(fragment, book, index));
        // The row root carries the book id as its tag (the card does too). onAddOrDeleteBook
        // relies on this tag to find the row.
        container.setTag(book.getId());

        fragment.updateShelfButton(addToBookShelfView, onShelf);
        addToBookShelfView.setOnClickListener(new ShelfToggleListener(fragment, book, addToBookShelfView));
        fragment.booksContainer.addView(container);

        // The position is one-based; for example, the third row (index 2) is recorded as 3. The
        // label is the author name joined to a fixed suffix.
        BookExposureBean item = new BookExposureBean("1006", "274", book.getId(), book.getTitle(), fragment.bookAuthor + "$_$作者其他书", "-1", index + 1);
        fragment.exposureRecords.add(item);
    }

    /**
     * Otto subscriber. It scans every row rather than stopping at the first match, so duplicate
     * rows for one book are all updated. TextUtils.equals treats two nulls as equal and does not
     * throw on null, and the tag is cast to String because rows are tagged with the book id
     * string.
     */
    @Subscribe
    public void onAddOrDeleteBook(BookShelfChangedEvent event) {
        if (event == null) return;
        String bookId = event.bookId;
        boolean add = event.onShelf;
        int count = this.booksContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = this.booksContainer.getChildAt(i);
            if (view instanceof ViewGroup && TextUtils.equals((String) view.getTag(), bookId)) {
                TextView button = (TextView) view.findViewById(R.id.tv_add_to_book_shelf);
                if (button != null) {
                    this.updateShelfButton(button, add);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment", container);
        this.activity = this.getActivity();
        View view = inflater.inflate(R.layout.fragment_author_books, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The try keeps a failed unregister, for example when onViewCreated never registered,
            // from breaking destruction.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the search starts, so shelf changes are received for rows added later.
        BusHolder.getBus().register(this);

        // getArguments() must be non-null here; a fragment created without arguments throws at
        // this line.
        this.bookId = this.getArguments().getString("book_id");
        this.bookAuthor = this.getArguments().getString("book_author");
        this.booksContainer = (LinearLayout) view.findViewById(R.id.books);
        this.relateBooksRoot = (LinearLayout) view.findViewById(R.id.relate_book_root);
        this.moreButton = (TextView) view.findViewById(R.id.more);

        BookRequests.searchByAuthor(bookAuthor, new RecommendResultCallback(this));

        Activity act = this.activity;
        // Exposure reporting is attached only when the host is a NewBookInfoActivity; any other
        // host reports nothing.
        if (act != null && act instanceof NewBookInfoActivity) {
            NewBookInfoActivity activity = (NewBookInfoActivity) act;
            activity.addVisibleListener(new NewBookInfoActivity.VisibleListener(){
                @Override
                public void onVisible() {
                    // The records go to the manager before the empty check, so the manager
                    // receives the list even when no books were added.
                    BookExposureManager.getInstance().addExposures(AuthorBooksFragment.this.exposureRecords);
                    if (cn.jzvd.Utils.isEmpty(AuthorBooksFragment.this.books)) return;
                    for (int i = 0, size = AuthorBooksFragment.this.books.size(); i < size; i++) {
                        BookSummary book = AuthorBooksFragment.this.books.get(i);
                        // Positions are i + 1 in add order. The last flag passes !isSerial(),
                        // which is true for finished books.
                        ExposureReporter.trackSceneExposureForContext(AuthorBooksFragment.this.activity, book.getId(), book.getTitle(), "详情页作者推书", i + 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's own work is inside the measured
        // span.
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
        // The pause is reported before super.onPause, while isVisible() still reflects the state
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoAuthorBooksFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
