package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.feed.BigVFeedView;
import com.android.zhuishushenqi.model.http.TweetTimeLineRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.sollalix.zhuishushenqi.community.adapter.HorRecommendAdapter;
import com.sollalix.zhuishushenqi.community.adapter.PostListAdapter;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.ui.home.presenter.HotPresenterInjector;
import com.sollalix.zhuishushenqi.ui.home.presenter.TimelinePresenter;
import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The "follow" page of the community tab: posts of the users the reader follows, a strip of
 * recommended users above them, and a publish button that opens a menu (tweet, article, book
 * review).
 */
public class FollowFeedFragment extends BaseFragment<TimelinePresenter> implements BigVFeedView {

    /** Reloads the shown follow feed; screens that change whom the reader follows call it. */
    public static ActionCallback refreshCallback;

    /** The community tab's selected page, set by HomeTopicFragment. */
    public int currentPage;
    /** The recommended users as the server sent them. */
    public List<BigVRecommendModel> recommendList;
    /** The same users, those not followed yet first. */
    public List<BigVRecommendModel> sortedRecommendList;
    boolean fabMenuOpen;

    PostListAdapter feedAdapter;
    private HorRecommendAdapter recommendAdapter;
    private RecyclerRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private View recommendHeader;
    private View fabMenu;
    private View fabMask;
    int pageSize = 20;
    boolean needRefresh;

    private final ActionCallback reloadCallback = new ActionCallback() {
        @Override
        public void onAction() {
            if (getActivity() != null) {
                reload();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHolder.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshCallback == reloadCallback) {
            refreshCallback = null;
        }
        try {
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_feed;
    }

    @Override
    protected void initInject() {
        TimelinePresenter presenter = new TimelinePresenter();
        HotPresenterInjector.injectTimelineHelper(presenter, new TweetTimeLineRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        refreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        FrameLayout loadingContainer = (FrameLayout) view.findViewById(R.id.refresh_view);
        fabMenu = view.findViewById(R.id.follow_feed_fab_menu);
        fabMask = view.findViewById(R.id.follow_feed_fab_mask);

        refreshLayout.setRefreshView(new RefreshingView(getContext()));
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        loadingView = LoadingView.addTo(loadingContainer, new LoadingView.OnClickRealodListener() {
            @Override
            public void onClickReaload() {
                loadingView.showLoading(true);
                reload();
            }
        }).setErrorStyle0();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        feedAdapter = new PostListAdapter(getActivity());
        feedAdapter.setSourceInfo("关注", "Q", "社区$_$关注");
        recommendHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_follow_feed_header, recyclerView, false);
        RecyclerView recommendView = (RecyclerView) recommendHeader.findViewById(R.id.follow_feed_recommend_list);
        recommendView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new HorRecommendAdapter(getActivity());
        recommendView.setAdapter(recommendAdapter);
        recommendHeader.setVisibility(View.GONE);
        feedAdapter.setHeaderView(recommendHeader);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(new OnRecycleViewScrollListener() {
            @Override
            public void onBottom() {
                if (feedAdapter.isHasMore()) {
                    needRefresh = false;
                    mPresenter.loadAttentionFeed(AppHelper.getTokenOrEmpty(), feedAdapter.getDataCount(), pageSize);
                }
            }

            @Override
            public void onTop() {
            }
        });

        view.findViewById(R.id.follow_feed_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenuOpen) {
                    collapseFabMenu();
                    fabMenuOpen = false;
                } else {
                    fabMenu.setVisibility(View.VISIBLE);
                    fabMask.setVisibility(View.VISIBLE);
                    fabMenuOpen = true;
                }
            }
        });
        view.findViewById(R.id.follow_feed_add_tweet).setOnClickListener(new AddTweetClickListener(this));
        view.findViewById(R.id.follow_feed_add_article).setOnClickListener(new AddArticleClickListener(this));
        view.findViewById(R.id.follow_feed_add_review).setOnClickListener(new AddBookReviewClickListener(this));
        fabMask.setOnClickListener(new CloseMenuClickListener(this));

        refreshCallback = reloadCallback;
        loadingView.showLoading(true);
        reload();
    }

    /** The first page of the feed and the recommended users, again. */
    void reload() {
        needRefresh = true;
        mPresenter.loadAttentionFeed(AppHelper.getTokenOrEmpty(), 0, pageSize);
        mPresenter.loadBigVList(AppHelper.getTokenOrEmpty());
    }

    void collapseFabMenu() {
        fabMenu.setVisibility(View.GONE);
        fabMask.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: a tweet or an article was written from the publish menu.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void showFeedList(FeedListResult result) {
        refreshLayout.setRefreshing(false);
        if (result == null || !result.isOk()) {
            if (needRefresh) {
                feedAdapter.clearFeeds();
                loadingView.showRetry();
            }
            return;
        }
        boolean hasMore = !result.isLast();
        if (result.getFeeds() != null && result.getFeeds().size() > 0) {
            loadingView.showLoading(false);
            if (needRefresh) {
                feedAdapter.clearFeeds();
            }
            feedAdapter.appendFeedsAndSetHasMore(result.getFeeds(), hasMore);
        } else if (needRefresh || feedAdapter.getDataCount() <= 0) {
            feedAdapter.clearFeeds();
            loadingView.showEmpty();
        } else {
            feedAdapter.setHasMore(false);
        }
    }

    @Override
    public void onBigVRecommend(BigVRecommendModels models) {
        recommendList = models == null || models.users == null ? new ArrayList<BigVRecommendModel>() : models.users;
        sortedRecommendList = new ArrayList<>();
        for (BigVRecommendModel user : recommendList) {
            if (!user.getFollowStatus()) {
                sortedRecommendList.add(user);
            }
        }
        for (BigVRecommendModel user : recommendList) {
            if (user.getFollowStatus()) {
                sortedRecommendList.add(user);
            }
        }
        recommendAdapter.clearData();
        recommendAdapter.appendData(sortedRecommendList);
        recommendHeader.setVisibility(sortedRecommendList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBigVRecommendMore(BigVRecommendModels models) {
        if (models != null && models.users != null) {
            recommendAdapter.appendData(models.users);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Subscribe
    public void onFollowUserEvent(FollowUserEvent event) {
        if (feedAdapter != null) {
            feedAdapter.updateAuthorFollowing(event.userId, event.followed);
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        if (mPresenter != null && feedAdapter != null) {
            reload();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        if (mPresenter != null && feedAdapter != null) {
            reload();
        }
    }
}
