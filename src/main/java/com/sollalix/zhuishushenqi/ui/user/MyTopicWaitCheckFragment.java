/*
 * Shows the signed-in user's forum posts that are still waiting for review, in a pull-to-refresh
 * list loaded in pages of 20. initData and pull-to-refresh both clear the shared list, offset and
 * hasMore before calling updateData, while load-more calls updateData directly. updateData sends a
 * GET whose start is the current offset. The listener it hands to the request callback appends
 * each page, advances offset, updates the list's load-more state and shows the empty view when
 * nothing has loaded. Retry from the loading view runs initData again.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.adapter.DiscussListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.CommunityListModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTopicWaitCheckFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {
    LoadingView loadingView;
    PullLoadMoreRecyclerView listView;
    /**
     * Backing list handed to the adapter and changed in place, so clearing or appending here is
     * what the list displays.
     */
    List<DiscussSummary> summaries = new ArrayList();
    /**
     * Written as the inverse of the last-page flag on each successful load.
     */
    boolean hasMore;
    /**
     * Number of posts appended so far, sent as the start of the next page; after pages of 20 and 7
     * it is 27.
     */
    int offset;
    private DiscussListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_wait_check;
    }

    @Override
    protected void initAllWidget(View view) {
        this.listView = ((PullLoadMoreRecyclerView) view.findViewById(R.id.pull_refresh_list));
        // The loading view sits over the list container and reports retry clicks back to this
        // fragment.
        this.loadingView = LoadingView.addTo(this.listView.container, this).setErrorStyle0();
        this.adapter = new DiscussListAdapter(getActivity(), this.summaries, false);
        this.listView.setLinearLayout(this.adapter);
        this.listView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onLoadData() {
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when the list still allows loading more.
                if (listView.canLoadMore()) {
                    MyTopicWaitCheckFragment.this.updateData();
                }
            }

            @Override
            public void onRefresh() {
                // Resets paging before fetching from the start; without clearing, the first page
                // would be appended after the old items.
                MyTopicWaitCheckFragment.this.summaries.clear();
                MyTopicWaitCheckFragment.this.offset = 0;
                MyTopicWaitCheckFragment.this.hasMore = false;
                listView.resetState();
                MyTopicWaitCheckFragment.this.updateData();
            }
        });
        // Runs the first load as soon as the widgets exist.
        initData(false);
    }

    public void initData(boolean refreshing) {
        // The spinner is shown before the network check, so the offline branch replaces it with
        // the retry view.
        this.loadingView.showLoading(true, refreshing);
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            summaries.clear();
            this.offset = 0;
            this.hasMore = false;
            this.listView.resetState();
            updateData();
            return;
        }
        ToastUtil.showToast(getActivity(), "网络请求异常");
        this.loadingView.showRetry();
    }


    private void updateData() {
        // Copies offset at call time for the start parameter, since the listener moves the field
        // forward once the page arrives.
        int j = this.offset;
        PostListView loginUtils = new PostListView() {
            @Override
            public void onPostsLoaded(List<DiscussSummary> posts, boolean last) {
                MyTopicWaitCheckFragment.this.loadingView.showLoading(false);
                MyTopicWaitCheckFragment.this.summaries.addAll(posts);
                // Advances by the count actually received, not by the page size of 20.
                MyTopicWaitCheckFragment.this.offset += posts.size();
                MyTopicWaitCheckFragment.this.hasMore = !last;
                MyTopicWaitCheckFragment.this.listView.finishLoadMore(!last);
                MyTopicWaitCheckFragment.this.listView.onDataChanged();
                // The empty view appears only when no page has added any post.
                if (MyTopicWaitCheckFragment.this.summaries.isEmpty()) {
                    MyTopicWaitCheckFragment.this.loadingView.showEmpty("无待审核内容");
                }
            }

            @Override
            public void onLoadFailed(String message) {
                ToastUtil.showToast(MyTopicWaitCheckFragment.this.getActivity(), message);
                MyTopicWaitCheckFragment.this.loadingView.showLoading(false);
                MyTopicWaitCheckFragment.this.listView.finishLoadMore();
                // A failure shows the empty view only before any post has loaded, so a failed
                // later page keeps the items already shown.
                if (MyTopicWaitCheckFragment.this.offset == 0) {
                    MyTopicWaitCheckFragment.this.loadingView.showEmpty("无待审核内容");
                }
            }
        };
        // Without an account, no request is sent and the listener never runs.
        if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
            StringBuilder baseUrl = new StringBuilder();
            String host = ApiService.COMMUNITY_HOST;
            String url = AppUtils.appendTwoStrings(baseUrl, "https://community.example", "/forum/user/posts");
            HashMap params = new HashMap();
            params.put("token", AppHelper.getTokenOrEmpty());
            params.put("start", String.valueOf(j));
            params.put("limit", String.valueOf(20));
            if (!TextUtils.isEmpty("examine")) {
                params.put("state", "examine");
            }
            HttpRequestBody.RequestBuilder requestBuilder = AppUtils.createRequestBody(url);
            requestBuilder.setMethod(HttpRequestMethod.GET);
            // Asks for the callback on the main thread, because the listener updates views.
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            requestBuilder.setParams(params);
            requestBuilder.setResponseClass(CommunityListModel.class);
            requestBuilder.setCallback(new CommunityListCallback(loginUtils));
            HttpRequestBody requestBody = requestBuilder.build();
            HttpManager.getInstance().execute2(requestBody);
        }
    }

    @Override
    public void onClickReaload() {
        // Retry repeats the full initial load, including the network check.
        initData(false);
    }

}
