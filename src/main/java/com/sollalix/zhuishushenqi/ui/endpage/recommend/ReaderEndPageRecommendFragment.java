/*
 * Shows a sideways row of books recommended at the end of the reader and lets the user add each
 * one to the shelf or remove it. onCreate reads the source book id from the arguments.
 * initViewAndData then wires the list and asks the presenter to load related books, which arrive
 * through showBooks. Adding asks the presenter first, and the addToShelf callback then writes the
 * record through EndPageShelfHelper; removing writes directly. The more button opens
 * MoreRelatedBookActivity for a result, and a returned update flag redraws the whole list.
 */
package com.sollalix.zhuishushenqi.ui.endpage.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.http.ReaderEndPageRetrofitHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.endpage.activity.MoreRelatedBookActivity;
import com.sollalix.zhuishushenqi.ui.endpage.widget.TimerView;
import com.sollalix.zhuishushenqi.ui.readerendpage.adapter.RelatedBookAdapter;
import com.sollalix.zhuishushenqi.ui.endpage.BookEndSummaryPresenter;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.endpage.view.EndPageRelatedView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.List;

@NBSInstrumented
public class ReaderEndPageRecommendFragment extends BaseFragment<BookEndSummaryPresenter> implements EndPageRelatedView, RelatedBookAdapter.OnBookClickListener, View.OnClickListener, TimerView.OnTimerCompleteListener {

    /**
     * Request code used for MoreRelatedBookActivity; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CODE_MORE_RELATED = 1;
    private TextView moreButton;
    private TimerView freeTimer;
    private RecyclerView recyclerView;
    /**
     * Source book id taken from the fragment arguments. It stays null when no arguments were
     * given, and null is then passed on to the presenter, the more-books intent and click
     * tracking.
     */
    private String bookId;
    private RelatedBookAdapter adapter;

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reader_end_page_recommend;
    }

    @Override
    public void showBooks(List<BookSummary> books) {
        // Replaces the adapter's whole list and then redraws every row, not just the rows that
        // changed.
        adapter.setBooks(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initInject() {
        AppComponent2 component = (AppComponent2) ComponentManager.getInstance().getComponent();
        BookEndSummaryPresenter presenter = new BookEndSummaryPresenter();
        UserHelper userHelper = new UserHelper();
        ReaderEndPageRetrofitHelper endPageRetrofitHelper = new ReaderEndPageRetrofitHelper();
        BookReadRecordHelper readRecordHelper = new BookReadRecordHelper();
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View rootView) {
        moreButton = (TextView) rootView.findViewById(R.id.tv_recommend_more);
        freeTimer = (TimerView) rootView.findViewById(R.id.free_timer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recommend_book);

        moreButton.setOnClickListener(this);
        adapter = new RelatedBookAdapter(getActivity(), R.layout.reader_end_page_recommend_recycler_item);
        // Horizontal and not reversed, so the books scroll sideways from the start of the row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(this);
        freeTimer.setOnTimerCompleteListener(this);

        // Loading starts only after the adapter is attached, so showBooks always has an adapter to
        // fill.
        mPresenter.loadRelateBooksWithSummary(bookId);
    }

    @Override
    public void refreshItem(int pos) {
        // Covers calls that arrive before initViewAndData has built the adapter.
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code or with no data intent are ignored, and a missing
        // extra reads as false.
        if (REQUEST_CODE_MORE_RELATED == requestCode && null != data) {
            boolean updateFlag = data.getBooleanExtra("extra_more_book_update", false);
            if (updateFlag) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the more button reacts. The source id is sent under extra_book_id, the same key
        // onCreate reads.
        if (view.getId() == R.id.tv_recommend_more) {
            Intent intent = new Intent(getActivity(), MoreRelatedBookActivity.class);
            intent.putExtra("extra_book_id", bookId);
            startActivityForResult(intent, REQUEST_CODE_MORE_RELATED);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is created, so bookId is set by the time initViewAndData passes it
        // to the presenter.
        if (getArguments() != null) {
            bookId = getArguments().getString("extra_book_id");
        }
    }


    @Override
    public void onItemClick(View view, int pos, int actionId, BookSummary book) {
        // action 2 adds the book to the shelf, action 3 removes it
        if (actionId == 2) {
            // This only asks the presenter. The shelf write and the row refresh happen later in
            // addToShelf, once a BookInfo is delivered for this position.
            mPresenter.addBookToShelf(book.getId(), pos);
            EndPageShelfHelper.trackRecommendClick(bookId,book.getId(), true, pos);
        } else if (actionId == 3) {
            // Removal writes at once and then refreshes the row. Action ids other than 2 and 3 do
            // nothing.
            EndPageShelfHelper.removeBookFromShelf(getActivity(), book.getId(), book.getTitle());
            adapter.notifyItemChanged(pos);
            EndPageShelfHelper.trackRecommendClick(bookId,book.getId(), false, pos);
        }
    }

    @Override
    public void addToShelf(BookInfo info, int pos) {
        // Passes pos-1 because addBookToShelf reports pos+1 as the exposure position. For example,
        // row 3 goes in as 2 and is recorded as 3.
        EndPageShelfHelper.addBookToShelf(getActivity(), info, pos-1);
        adapter.notifyItemChanged(pos);
    }

}
