/*
 * Shows a paged list of community discussion posts for one column, filtered by classify, sort and
 * type, and reloads whenever one of those filters changes. Either newInstance stores the
 * arguments, and onAttach copies them into fields. initAllWidget builds the widgets and starts the
 * first load, and every load goes through updateData, whose callback fills mSummaryList and
 * appends it to the recycler view. Filter changes arrive as Otto bus events, which reset page to 0
 * and reload. Each finished request posts an EmptyHolder on the same bus, which the fragment joins
 * when widgets are built and leaves in onDestroy.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.adapter.DiscussListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.community.model.EmptyHolder;
import com.sollalix.zhuishushenqi.community.model.TextPair;
import com.sollalix.zhuishushenqi.community.model.ValueHolder;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.CommunityListModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ChannelListFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {
    /**
     * Value passed as the page argument of loadBlockPosts: 0 for a fresh load, otherwise the
     * adapter's item count at the moment load-more fired.
     */
    private int page;
    private DiscussListAdapter mCardListAdapter;
    /**
     * Holds only the posts of the latest response; it is cleared at the start of each successful
     * callback and then appended to the recycler view.
     */
    private List<DiscussSummary> mSummaryList = new ArrayList<>();
    private PullLoadMoreRecyclerView mPullLoadMoreRecycleView;
    private LoadingView mLoadingView;
    private String column = "";
    private String bookId = "";
    private String classify = "";
    private String sort = "";
    /**
     * Post type filter, "all" until a style_1 sort event replaces it.
     */
    private String type = "all";
    protected String mSourceDirectPath;
    protected String mSourcePositionId;
    /**
     * Set only through updateAppEventParam and null until then; it is passed to the analytics
     * event on every successful load.
     */
    private String mSourceModule;

    /**
     * Column-list factory with no "book" key, so onAttach leaves bookId null; it carries the
     * source position id and direct path.
     */
    public static ChannelListFragment newInstance(String column, String classify, String sort, String sourcePositionId, String sourceDirectPath) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle bundle = AppUtils.bundleOfPairs("column", column, "classify", classify);
        bundle.putString("sort", sort);
        bundle.putString("extra_post_source_position_id", sourcePositionId);
        bundle.putString("extra_post_source_direct_path", sourceDirectPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_refresh_list;
    }

    @Override
    protected void initAllWidget(View view) {
        // Registering here enables the @Subscribe filter handlers below; the matching unregister
        // is in onDestroy.
        BusHolder.getBus().register(this);
        this.mPullLoadMoreRecycleView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pull_recycle);
        // Pull-to-refresh is off, so onRefresh and onLoadData stay empty and only onLoadMore
        // drives paging.
        this.mPullLoadMoreRecycleView.setRefreshEnable(false);
        this.mPullLoadMoreRecycleView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadData() {
            }

            @Override
            public void onLoadMore() {
                if (ChannelListFragment.this.mPullLoadMoreRecycleView.canLoadMore()) {
                    // Uses the number of items already shown as the next page value; with 20 posts
                    // loaded, the request sends 20.
                    ChannelListFragment.this.page = ChannelListFragment.this.mCardListAdapter.getDataCount();
                    ChannelListFragment.this.updateData();
                }
            }
        });
        this.mCardListAdapter = new DiscussListAdapter(getActivity(), this.mSummaryList, true);
        this.mPullLoadMoreRecycleView.setLinearLayout(this.mCardListAdapter);
        // The loading view must exist before initData, which calls showLoading on it straight
        // away.
        this.mLoadingView = LoadingView.addTo(this.mPullLoadMoreRecycleView.container, this).setErrorStyle0();
        initData(false);
    }

    /**
     * Shows the loading state, then requests data if the network is available; offline it toasts
     * and switches the loading view to retry, whose click comes back through onClickReaload.
     */
    public void initData(boolean isRefresh) {
        this.mLoadingView.showLoading(true, isRefresh);
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
            return;
        }
        ToastUtil.showToast(getActivity(), "网络请求异常");
        this.mLoadingView.showRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are required here and both factories set them; a key a factory did not set
        // comes back null and replaces the field default, e.g. bookId with the five-argument
        // factory.
        Bundle bundle = getArguments();
        this.column = bundle.getString("column");
        this.bookId = bundle.getString("book");
        this.classify = bundle.getString("classify");
        this.sort = bundle.getString("sort");
        this.mSourcePositionId = bundle.getString("extra_post_source_position_id");
        this.mSourceDirectPath = bundle.getString("extra_post_source_direct_path");
    }

    @Override
    public void onClickReaload() {
        initData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Restarts from the first page and shows the loading view in its refresh mode.
     */
    public void refreshData() {
        this.page = 0;
        initData(true);
    }

    /**
     * Like refreshData but without showing the loading view first; offline it only hides the
     * loading view and posts EmptyHolder, so bus listeners still see the load end.
     */
    public void refreshHeadData() {
        this.page = 0;
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
            return;
        }
        ToastUtil.showToast(getActivity(), "网络请求异常");
        this.mLoadingView.showLoading(false);
        BusHolder.getBus().post(new EmptyHolder());
    }

    public void updateAppEventParam(String sourceModule, String sourcePositionId, String sourceDirectPath) {
        this.mSourceModule = sourceModule;
        this.mSourcePositionId = sourcePositionId;
        this.mSourceDirectPath = sourceDirectPath;
    }

    /**
     * Requests the current page with the current filters; one callback serves both the first page
     * and load-more, told apart by page == 0.
     */
    public void updateData() {
        CommunityApi.loadBlockPosts(this.column, this.classify, this.sort, this.type, this.page, new RequestCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel model) {
                // Report the list load with the current filter state
                AppHelper.recordEvent("Q2", null, CommunityHelper.blockName(ChannelListFragment.this.column), CommunityHelper.classifyName(ChannelListFragment.this.classify), CommunityHelper.sortLabel(ChannelListFragment.this.sort), CommunityHelper.typeLabel(ChannelListFragment.this.type), ChannelListFragment.this.mSourceModule);
                ChannelListFragment.this.mLoadingView.showLoading(false);
                BusHolder.getBus().post(new EmptyHolder());
                // Clearing before refilling keeps only this response's posts, so addData appends
                // just the new batch.
                ChannelListFragment.this.mSummaryList.clear();
                for (DiscussSummary summary : model.posts) {
                    ChannelListFragment.this.mSummaryList.add(summary);
                    ChannelListFragment.this.mCardListAdapter.setSourceInfo(ChannelListFragment.this.column, ChannelListFragment.this.classify, ChannelListFragment.this.sort, ChannelListFragment.this.type, ChannelListFragment.this.mSourcePositionId, ChannelListFragment.this.mSourceDirectPath, 0);
                }
                if (!ChannelListFragment.this.mSummaryList.isEmpty()) {
                    // Load-more stays enabled only while the response reports that this is not the
                    // last page.
                    ChannelListFragment.this.mPullLoadMoreRecycleView.finishLoadMore(!model.isLast());
                    // On the first page the view's existing items and load state are dropped
                    // before adding, so a filter change replaces the list instead of appending to
                    // it.
                    if (ChannelListFragment.this.page == 0) {
                        ChannelListFragment.this.mPullLoadMoreRecycleView.resetState();
                        ChannelListFragment.this.mPullLoadMoreRecycleView.clearData();
                    }
                    ChannelListFragment.this.mPullLoadMoreRecycleView.addData(ChannelListFragment.this.mSummaryList);
                    return;
                }
                // Empty response: on the first page the list is cleared, load-more disabled and
                // the empty state shown; on later pages load-more is finished with no more to
                // fetch.
                if (ChannelListFragment.this.page == 0) {
                    ChannelListFragment.this.mCardListAdapter.setLoadMoreEnabled(false);
                    ChannelListFragment.this.mPullLoadMoreRecycleView.resetState();
                    ChannelListFragment.this.mPullLoadMoreRecycleView.clearData();
                }
                if (ChannelListFragment.this.page == 0) {
                    ChannelListFragment.this.mLoadingView.showEmpty();
                } else {
                    ChannelListFragment.this.mPullLoadMoreRecycleView.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String error) {
                // Failure toasts the server message, hides loading, shows the load-more error
                // state and still posts EmptyHolder.
                ToastUtil.showToast(ChannelListFragment.this.getActivity(), error);
                ChannelListFragment.this.mLoadingView.showLoading(false);
                ChannelListFragment.this.mPullLoadMoreRecycleView.finishLoadMoreWithError();
                BusHolder.getBus().post(new EmptyHolder());
            }
        });
    }

    @Subscribe
    public void updatedClassify(ValueHolder holder) {
        // An empty classify value is ignored and causes no reload.
        if (!TextUtils.isEmpty(holder.value)) {
            this.classify = holder.value;
            refreshData();
        }
    }

    @Subscribe
    public void updatedSort(TextPair pair) {
        // The pair's second value names the filter its first text belongs to: style_0 and style_2
        // set sort, style_1 sets type. Any non-null pair reloads, even when second matches none of
        // them.
        if (pair != null) {
            if (pair.second.equals("style_0")) {
                // Map the selected sort label to its sort key
                String textSort = pair.first;
                String sort2 = "";
                int i = 0;
                while (true) {
                    if (i >= ForumConstants.commentSortLabels.length) {
                        break;
                    } else if (textSort.equals(ForumConstants.commentSortLabels[i])) {
                        sort2 = ForumConstants.commentSortKeys[i];
                        break;
                    } else {
                        i++;
                    }
                }
                this.sort = sort2;
            }
            if (pair.second.equals("style_1")) {
                this.type = CommunityHelper.bookTypeKey(pair.first);
            }
            if (pair.second.equals("style_2")) {
                this.sort = CommunityHelper.reviewSortKey(pair.first);
            }
            refreshData();
        }
    }

    /**
     * Book-scoped factory: stores the book id under "book" but no source ids, so mSourcePositionId
     * and mSourceDirectPath start null.
     */
    public static ChannelListFragment newInstance(String bookId, String column, String classify, String sort) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle bundle = AppUtils.bundleOfPairs("book", bookId, "column", column);
        bundle.putString("classify", classify);
        bundle.putString("sort", sort);
        fragment.setArguments(bundle);
        return fragment;
    }
}
