/*
 * Shows a paged list of community posts for one book, fetching short reviews, discussions or
 * reviews depending on bookType. onAttach copies the fragment arguments into fields, and
 * initAllWidget registers on the event bus, builds the adapter and list and starts the first load
 * through initData. updateData picks one of the three loaders; each success callback hides the
 * loading view, posts an EmptyHolder and either replaces the list (page 0) or appends to it. Bus
 * events change the type or sort and reload from page 0 through refreshData, and onDestroy
 * unregisters from the bus.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.community.adapter.DiscussAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.bus.community.DeleteSuccessEvent;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.community.model.EmptyHolder;
import com.sollalix.zhuishushenqi.community.model.PlaceholderHolder;
import com.sollalix.zhuishushenqi.community.model.TextHolder;
import com.sollalix.zhuishushenqi.community.model.TextPair;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.CommunityListModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.zhuishushenqi.R;

import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BookCircleFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {

    /**
     * Puts no "book" argument in the bundle, so onAttach sets bookId to null; the sort string also
     * becomes the initial short review sort.
     */
    public static BookCircleFragment newInstance(String column, String classify, String sort) {
        BookCircleFragment fragment = new BookCircleFragment();
        Bundle bundle = AppUtils.bundleOfPairs("column", column, "classify", classify);
        bundle.putString("sort", sort);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String column = "";
    private String classify = "";
    private String sort = "";
    private String bookId = "";
    private String type = "";
    /**
     * Set from the "classify" argument and from updatedClassify; updateData only loads for
     * "short-review", "by-book" or "review", and any other value loads nothing.
     */
    public String bookType = "by-book";
    private DiscussAdapter mBookCircleAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecycleView;
    /**
     * Sort key for short review requests only, first taken from the "sort" argument and then from
     * updatedSort.
     */
    private String shortReview = "lastUpdated";
    /**
     * Key sent with discussion and review requests; updatedSort overwrites it with whichever of
     * sort or type was set last.
     */
    private String otherType = "updated";
    /**
     * Handed to the adapter once, then each success callback points this field at the page just
     * received, so it stops referring to the list the adapter was given.
     */
    private List<DiscussSummary> mSummaryList = new ArrayList();
    private LoadingView mLoadingView;
    /**
     * Page number sent with each request; 0 is the first page, whose success callback clears the
     * list before adding.
     */
    private int page = 0;
    /**
     * Holds the page loaded before the latest load-more, so a repeated trigger can be detected.
     */
    private int temp = 0;
    private String mSourcePositionId;
    protected String mSourceDirectPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_refresh_list;
    }

    @Override
    protected void initAllWidget(View v) {
        BusHolder.getBus().register(this);
        mPullLoadMoreRecycleView = (PullLoadMoreRecyclerView) v.findViewById(R.id.pull_recycle);
        // Pull-to-refresh is off, which is why onRefresh below does nothing.
        mPullLoadMoreRecycleView.setRefreshEnable(false);
        mPullLoadMoreRecycleView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The next page comes from the adapter and is fetched only when it differs from
                // the last one. Example: page is 0 and the adapter reports 1, so temp=0, page=1
                // and page 1 loads; a second trigger while the adapter still reports 1 gives
                // temp=1 and sends nothing.
                if (mPullLoadMoreRecycleView.canLoadMore()) {
                    temp = page;
                    page = mBookCircleAdapter.getPage();
                    if (temp != mBookCircleAdapter.getPage()) {
                        updateData();
                    }
                }
            }

            @Override
            public void onLoadData() {
            }
        });
        mBookCircleAdapter = new DiscussAdapter(getActivity(), mSummaryList);
        mBookCircleAdapter.setBookId(bookId);
        mPullLoadMoreRecycleView.setLinearLayout(mBookCircleAdapter);
        // This fragment is registered as the reload listener, so a tap on the retry view calls
        // onClickReaload.
        mLoadingView = LoadingView.addTo(mPullLoadMoreRecycleView.container, this).setErrorStyle0();
        initData(false);
    }

    /**
     * Does nothing until initAllWidget has created the loading view. isUpdate is passed through to
     * showLoading. When offline it shows a toast and the retry view instead of sending a request.
     */
    public void initData(boolean isUpdate) {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showLoading(true, isUpdate);
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
        } else {
            ToastUtil.showToast(getActivity(), "网络请求异常");
            mLoadingView.showRetry();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        column = bundle.getString("column");
        bookId = bundle.getString("book");
        classify = bundle.getString("classify");
        // The classify argument doubles as the feed type that updateData uses to pick a loader.
        bookType = classify;
        sort = bundle.getString("sort");
        // The same sort argument seeds both the discussion/review sort and the short review sort.
        shortReview = bundle.getString("sort");
        mSourcePositionId = bundle.getString("extra_post_source_position_id");
        mSourceDirectPath = bundle.getString("extra_post_source_direct_path");
    }

    /**
     * Turns like results into toasts for progress codes 0, 1 and 3; any other code shows nothing.
     */
    @Subscribe
    public void onClickLike(ProgressEvent mProgressEvent) {
        int progress = mProgressEvent.getProgress();
        switch (progress) {
            case 0:
                ToastUtil.showToast(getActivity(), "点赞成功");
                break;
            case 1:
                ToastUtil.showToast(getActivity(), "不能重复点赞哦~~");
                break;
            case 3:
                ToastUtil.showToast(getActivity(), "点赞失败");
                break;
        }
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
     * Reloads the current page on every resume without checking the network; before the widgets
     * exist it returns early.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showLoading(true);
        updateData();
    }

    /** A post or short review of the list was deleted: the list is loaded again. */
    @Subscribe
    public void onDeleteSuccess(DeleteSuccessEvent event) {
        refreshData();
    }

    /**
     * Reloads the current page when a PlaceholderHolder is posted; page is not reset here.
     */
    @Subscribe
    public void reRefresh(PlaceholderHolder placeholderHolder) {
        mLoadingView.showLoading(true);
        updateData();
    }

    /**
     * Resetting page to 0 makes the success callback clear the list, so the reload replaces it
     * instead of appending.
     */
    public void refreshData() {
        page = 0;
        initData(true);
    }

    /**
     * Loads page 0 without showing the loading view. When offline it hides the view and posts the
     * same EmptyHolder a successful load would post.
     */
    public void refreshHeadData() {
        page = 0;
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
        } else {
            ToastUtil.showToast(getActivity(), "网络请求异常");
            mLoadingView.showLoading(false);
            BusHolder.getBus().post(new EmptyHolder());
        }
    }

    private String lastBookType;

    public void updateData() {
        // Skip a repeated call for the same book type
        if (UiUtils.isRepeatedCall() && lastBookType != null && bookType != null && lastBookType.equals(bookType)) {
            return;
        }
        // Source info is refreshed with the current sort before each request.
        mBookCircleAdapter.setSourceInfo(null, null, sort, null, mSourcePositionId, mSourceDirectPath, 1);
        // A null or empty bookType sends no request, but it is still recorded as lastBookType.
        if (!TextUtils.isEmpty(bookType)) {
            if (bookType.equals("short-review")) {
                loadShortReviewData();
            } else if (bookType.equals("by-book")) {
                loadDiscussData();
            } else if (bookType.equals("review")) {
                loadReviewData();
            }
        }
        lastBookType = bookType;
    }

    /**
     * Ignores empty text. It tells the host activity's changeListener about the new type when the
     * host is a ChannelListBookCircleActivity, then reloads from page 0.
     */
    @Subscribe
    public void updatedClassify(TextHolder textHolder) {
        if (TextUtils.isEmpty(textHolder.text)) {
            return;
        }
        bookType = textHolder.text;
        if (getActivity() instanceof ChannelListBookCircleActivity) {
            ChannelListBookCircleActivity activity = (ChannelListBookCircleActivity) getActivity();
            if (activity.changeListener != null) {
                activity.changeListener.change(bookType);
            }
        }
        refreshData();
    }

    /**
     * second names the selector ("style_0", "style_1" or "style_2") and first its chosen label.
     * For short reviews all three selectors map the label through shortReviewSortKey. For the
     * other feeds, each matching branch also sets otherType, so the selector used last decides the
     * request key. Any other selector still reloads.
     */
    @Subscribe
    public void updatedSort(TextPair mTextPair) {
        if (mTextPair == null) {
            return;
        }
        if (bookType.equals("short-review")) {
            if (mTextPair.second.equals("style_0")) {
                shortReview = CommunityHelper.shortReviewSortKey(mTextPair.first);
            }
            if (mTextPair.second.equals("style_1")) {
                shortReview = CommunityHelper.shortReviewSortKey(mTextPair.first);
            }
            if (mTextPair.second.equals("style_2")) {
                shortReview = CommunityHelper.shortReviewSortKey(mTextPair.first);
            }
        } else {
            if (mTextPair.second.equals("style_0")) {
                String value = mTextPair.first;
                sort = "";
                // Labels and keys are matched by index: a label at hotSortLabels[2] gives
                // commentSortKeys[2], so commentSortKeys needs an entry for every index of
                // hotSortLabels. If no label matches, sort stays "".
                for (int i = 0; i < ForumConstants.hotSortLabels.length; i++) {
                    if (value.equals(ForumConstants.hotSortLabels[i])) {
                        sort = ForumConstants.commentSortKeys[i];
                        break;
                    }
                }
                otherType = sort;
            }
            if (mTextPair.second.equals("style_1")) {
                type = CommunityHelper.bookTypeKey(mTextPair.first);
                otherType = type;
            }
            if (mTextPair.second.equals("style_2")) {
                sort = CommunityHelper.reviewSortKey(mTextPair.first);
                otherType = sort;
            }
        }
        refreshData();
    }

    /**
     * Stores the book id and source position and path under the keys onAttach reads back.
     */
    public static BookCircleFragment newInstance(String bookId, String column, String classify,
                                                 String sort, String sourcePositionId,
                                                 String sourceDirectPath) {
        BookCircleFragment fragment = new BookCircleFragment();

        Bundle bundle = AppUtils.bundleOfPairs("book", bookId, "column", column);
        bundle.putString("classify", classify);
        bundle.putString("sort", sort);
        bundle.putString("extra_post_source_position_id", sourcePositionId);
        bundle.putString("extra_post_source_direct_path", sourceDirectPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadShortReviewData() {
        // Requests short reviews for the current page, sorted by shortReview.
        CommunityApi.loadBookShortReviews(bookId, shortReview, page, new RequestCallback<CommunityListModel>() {
            @Override
            public void onFailure(String message) {
                mLoadingView.showLoading(false);
            }

            @Override
            public void onSuccess(CommunityListModel data) {
                mLoadingView.showLoading(false);
                // EmptyHolder is posted on every success, before the result is checked.
                BusHolder.getBus().post(new EmptyHolder());
                mSummaryList = data.posts;
                // An empty result on page 0 clears the list. Any page except 0 then just stops
                // load-more. Only page 0 shows the empty view.
                if (mSummaryList == null || mSummaryList.size() <= 0) {
                    if (page == 0) {
                        mBookCircleAdapter.setHasMore(false);
                        mPullLoadMoreRecycleView.resetState();
                        mPullLoadMoreRecycleView.clearData();
                    }
                    if (page != 0) {
                        mPullLoadMoreRecycleView.setHasMore(false);
                        return;
                    }
                    mLoadingView.showEmpty();
                    return;
                }
                // More pages are offered unless the response marks itself as the last. Page 0
                // clears the list first, so a fresh load replaces the items and later pages
                // append.
                mPullLoadMoreRecycleView.setHasMore(!data.isLast());
                if (page == 0) {
                    mPullLoadMoreRecycleView.resetState();
                    mPullLoadMoreRecycleView.clearData();
                }
                mPullLoadMoreRecycleView.addData(mSummaryList);
            }
        });
    }

    private void loadDiscussData() {
        // Discussions use otherType as their key and handle results the same way as short reviews.
        CommunityApi.loadBookDiscussions(bookId, otherType, page, new RequestCallback<CommunityListModel>() {
            @Override
            public void onFailure(String message) {
                mLoadingView.showLoading(false);
            }

            @Override
            public void onSuccess(CommunityListModel data) {
                mLoadingView.showLoading(false);
                BusHolder.getBus().post(new EmptyHolder());
                mSummaryList = data.posts;
                if (mSummaryList == null || mSummaryList.size() <= 0) {
                    if (page == 0) {
                        mBookCircleAdapter.setHasMore(false);
                        mPullLoadMoreRecycleView.resetState();
                        mPullLoadMoreRecycleView.clearData();
                    }
                    if (page != 0) {
                        mPullLoadMoreRecycleView.setHasMore(false);
                        return;
                    }
                    mLoadingView.showEmpty();
                    return;
                }
                mPullLoadMoreRecycleView.setHasMore(!data.isLast());
                if (page == 0) {
                    mPullLoadMoreRecycleView.resetState();
                    mPullLoadMoreRecycleView.clearData();
                }
                mPullLoadMoreRecycleView.addData(mSummaryList);
            }
        });
    }

    private void loadReviewData() {
        // Reviews also use otherType, so a sort or type chosen for discussions carries over here.
        CommunityApi.loadBookReviews(bookId, otherType, page, new RequestCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel data) {
                mLoadingView.showLoading(false);
                BusHolder.getBus().post(new EmptyHolder());
                mSummaryList = data.posts;
                if (mSummaryList == null || mSummaryList.size() <= 0) {
                    if (page == 0) {
                        mBookCircleAdapter.setHasMore(false);
                        mPullLoadMoreRecycleView.resetState();
                        mPullLoadMoreRecycleView.clearData();
                    }
                    if (page != 0) {
                        mPullLoadMoreRecycleView.setHasMore(false);
                        return;
                    }
                    mLoadingView.showEmpty();
                    return;
                }
                mPullLoadMoreRecycleView.setHasMore(!data.isLast());
                if (page == 0) {
                    mPullLoadMoreRecycleView.resetState();
                    mPullLoadMoreRecycleView.clearData();
                }
                mPullLoadMoreRecycleView.addData(mSummaryList);
            }

            @Override
            public void onFailure(String message) {
                // A failure only hides the loading view; no retry view or toast is shown.
                mLoadingView.showLoading(false);
            }
        });
    }
}
