/*
 * Shows one user's answers, paged by a cursor string that the server returns with each page.
 * onAttach reads the user id, and initAllWidget builds the list, registers on the event bus and
 * shows the loading view. The first request is sent when lazyLoad calls initData. updateData sends
 * the stored cursor and saves the one in the response; an empty cursor means the first page, and
 * that page replaces the list. Pull-to-refresh clears the cursor to start over.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.adapter.AnswerListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.model.community.BookHelpAnswerModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.AnalyticsRecordManager;

import java.util.ArrayList;
import java.util.List;

public class BookHelpAnswerFragment
        extends LazyLoadFragment
        implements LoadingView.OnClickRealodListener {


    private AnswerListAdapter mBookShelfAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecycleView;
    private List<BookHelpAnswerModel.Answer> mAnswerList = new ArrayList();
    private LoadingView mLoadingView;
    /**
     * Cursor from the last response; null or empty makes the next request load the first page.
     */
    private String next;
    private String mUserId;

    public static BookHelpAnswerFragment newInstance(String id) {
        BookHelpAnswerFragment fragment = new BookHelpAnswerFragment();
        Bundle args = new Bundle();
        args.putString("user_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_refresh_list;
    }

    @Override
    protected void initAllWidget(View v) {
        BusHolder.getBus().register(this);
        mPullLoadMoreRecycleView = (PullLoadMoreRecyclerView) v.findViewById(R.id.pull_recycle);
        mPullLoadMoreRecycleView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes updateData treat the request as the first page and
                // replace the list.
                next = "";
                updateData();
            }

            @Override
            public void onLoadMore() {
                if (mPullLoadMoreRecycleView.canLoadMore()) {
                    updateData();
                }
            }

            @Override
            public void onLoadData() {
            }
        });
        mBookShelfAdapter = new AnswerListAdapter(getActivity(), mAnswerList);
        mPullLoadMoreRecycleView.setLinearLayout(mBookShelfAdapter);
        mLoadingView = LoadingView.addTo(mPullLoadMoreRecycleView.container, this).setErrorStyle0();
        mLoadingView.showLoading(true);
    }

    /**
     * When offline it shows the retry view without a toast; onClickReaload adds the toast.
     */
    public void initData() {
        mLoadingView.showLoading(true);
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
        } else {
            mLoadingView.showRetry();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        mUserId = bundle.getString("user_id");
    }

    @Override
    public void onClickReaload() {
        if (!(ToastUtil.isNetworkAvailable(getActivity()))) {
            ToastUtil.showToast(getActivity(), "网络请求异常");
            mLoadingView.showRetry();
        } else {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from clearing the records, such as from getActivity() returning null, is
        // caught so onDestroy still completes.
        try {
            AnalyticsRecordManager.clearRecords(getActivity().hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports the tab as shown each time it becomes visible.
            CommunityHelper.reportBookHelpTabShown(1);
        }
    }

    public void updateData() {
        // Captured before the request because the callback overwrites next with the response
        // cursor.
        final boolean firstPage = TextUtils.isEmpty(next);
        CommunityApi.loadMyAnswers(mUserId, next, new RequestCallback<BookHelpAnswerModel>() {
            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(getActivity(), message);
                mLoadingView.showLoading(false);
                // Ends the load-more indicator so the list can trigger another load.
                mPullLoadMoreRecycleView.finishLoadMore();
            }

            @Override
            public void onSuccess(BookHelpAnswerModel data) {
                mLoadingView.showLoading(false);
                mAnswerList = data.answers;
                next = data.next;
                // An empty first page with no cursor means there are no answers at all. Any other
                // empty page only stops load-more.
                if (mAnswerList.isEmpty()) {
                    if (firstPage && TextUtils.isEmpty(next)) {
                        mLoadingView.showEmpty();
                        return;
                    } else {
                        // An empty page that has a cursor, or that is not the first, only stops
                        // load-more; the items already shown stay.
                        mPullLoadMoreRecycleView.setHasMore(false);
                        return;
                    }
                }
                mPullLoadMoreRecycleView.setHasMore(!data.isLast());
                // The first page clears the list first, so it replaces the shown
                // answers instead of appending.
                if (firstPage) {
                    mPullLoadMoreRecycleView.clearData();
                }
                mPullLoadMoreRecycleView.addData(mAnswerList);
            }
        });
    }
}
