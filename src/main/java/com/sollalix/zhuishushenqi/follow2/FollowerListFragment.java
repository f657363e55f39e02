/*
 * Shows a paged list of followings when position is 0, and of followers otherwise, for the user id
 * given in the fragment arguments. onAttach reads the arguments before initViewAndData builds the
 * adapter and calls initData. initData may show a contacts guide and then loads the current page.
 * PageRefreshListener moves page and calls updateData. The presenter answers through
 * showFollowers, or through showErrorMsg, which rolls page back. Follow events update the adapter
 * only when the list belongs to the current user, as set by is_mine.
 */
package com.sollalix.zhuishushenqi.follow2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.FollowEvent;
import com.sollalix.zhuishushenqi.event.ContactFollowEvent;
import com.sollalix.zhuishushenqi.follow.FollowerAdapter;
import com.sollalix.zhuishushenqi.mine.activity.MineFollowActivity;
import com.sollalix.zhuishushenqi.mine.presenter.FollowPresenter;
import com.sollalix.zhuishushenqi.mine.presenter.PresenterInjector;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.stats.EventLogger;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ContactHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.views.FollowerView;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FollowerListFragment extends BaseFragment<FollowPresenter> implements LoadingView.OnClickRealodListener, FollowerView {
    /**
     * Holds only the most recent page. Each showFollowers call replaces it.
     */
    private List<Follower> followers;
    /**
     * Starts at 1. Load-more increments it, a pull refresh resets it to 1, and a failed load-more
     * steps it back.
     */
    private int page = 1;
    private PullLoadMoreRecyclerView recyclerView;
    private boolean isMine;
    private String userId;
    /**
     * Chooses the request in updateData, the empty message, the guide text, the adapter mode and
     * the logged page value.
     */
    private int position;
    private FollowerAdapter adapter;
    /**
     * Collects followers from every non-empty page. It is cleared only when page 1 comes back
     * empty.
     */
    private List<Follower> extraFollowers;
    private LoadingView loadingView;
    private TextView contactEntry;
    /**
     * Read once in initViewAndData and only when isMine is true. It stays null otherwise.
     */
    List<ContactBean> contacts;

    class PageRefreshListener implements RefreshListener {
        PageRefreshListener() {
        }

        @Override
        public void onLoadData() {
        }

        @Override
        public void onLoadMore() {
            // Only requests the next page while the list still allows more, as set by setHasMore
            // in showFollowers.
            if (FollowerListFragment.this.recyclerView.canLoadMore()) {
                FollowerListFragment.this.page = FollowerListFragment.this.page + 1;
                FollowerListFragment.this.updateData();
            }
        }

        @Override
        public void onRefresh() {
            FollowerListFragment.this.page = 1;
            FollowerListFragment.this.updateData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_refresh_list;
    }

    public void initData() {
        // The contacts guide appears only on the user's own lists and only while READ_CONTACTS is
        // not granted.
        if (this.isMine && ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            this.contactEntry.setVisibility(View.VISIBLE);
            // Position 0 and position 1 each get their own guide text. Any other position keeps
            // the text from the layout.
            if (this.position == 0) {
                contactEntry.setText(R.string.contacts_guide_follow);
            } else if (this.position == 1) {
                contactEntry.setText(R.string.contacts_guide_following);
            }
            contactEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    FragmentActivity activity = FollowerListFragment.this.getActivity();
                    // Switches the host's pager to index 2 only when the host is a
                    // MineFollowActivity. In any other host the tap does nothing further.
                    if (activity instanceof MineFollowActivity) {
                        ((MineFollowActivity) activity).viewPager.setCurrentItem(2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        this.loadingView.showLoading(true);
        // Without a network no request is made and the retry state is shown.
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            updateData();
        } else {
            loadingView.showRetry();
        }
    }

    @Override
    protected void initInject() {
        AppComponent2 appComponent2 = (AppComponent2) ComponentManager.getInstance().getAppComponent();
        FollowPresenter followPresenter = new FollowPresenter();
        new UserHelper();
        PresenterInjector.injectFollowHelper(followPresenter, new MineRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, followPresenter);
    }

    @Override
    protected void initViewAndData(View view) {
        // Created again for each new view, so counts from an earlier view are not carried over.
        this.extraFollowers = new ArrayList();
        if (this.isMine) {
            this.contacts = ContactHelper.getInstance().getAllContacts();
        }
        this.contactEntry = view.findViewById(R.id.tv_contact_enter);
        this.recyclerView = view.findViewById(R.id.pull_recycle);
        this.recyclerView.setPullLoadMoreListener(new PageRefreshListener());
        this.adapter = new FollowerAdapter(getActivity(), this.followers, this.isMine);
        this.adapter.setMode(this.position);
        this.recyclerView.setLinearLayout(this.adapter);
        // Must be created before initData runs, because initData calls showLoading and showRetry
        // on it.
        this.loadingView = LoadingView.addTo(this.recyclerView.container, (LoadingView.OnClickRealodListener) this).setErrorStyle0();
        initData();
    }

    @Override
    public void showFollowers(List<Follower> pageFollowers) {
        boolean loadMoreEnabled = false;
        this.loadingView.showLoading(false);
        this.followers = pageFollowers;
        int size = pageFollowers.size();
        String mobile;
        if (!followers.isEmpty()) {
            for (Follower follower : pageFollowers) {
                // Collects followers from every loaded page. On a later empty page, the empty
                // message appears only if this list is empty.
                extraFollowers.add(follower);
            }
            // Labels followers on this page with contact names, matching by mobile number. The
            // first match wins. Contacts are not removed, so every page is matched against the
            // full list.
            if (this.isMine && this.contacts != null && !this.contacts.isEmpty()) {
                for (Follower follower2 : pageFollowers) {
                    mobile = follower2.getMobile();
                    for (ContactBean contactBean : this.contacts) {
                        if (TextUtils.equals(contactBean.getMobile(), mobile)) {
                            follower2.setSource(contactBean.getName());
                            break;
                        }
                    }
                }
            }
            // A full page allows more. For example, 20 results keep load-more on, while 19 turn it
            // off.
            this.recyclerView.setHasMore(size >= 20);
            // Page 1 replaces whatever is shown. Later pages are appended.
            if (this.page == 1) {
                this.recyclerView.clearData();
            }
            this.recyclerView.addData(this.followers);
            return;
        } else if (this.page == 1) {
            this.extraFollowers.clear();
            if (this.position == 0) {
                this.loadingView.showEmpty("暂未关注任何人");
                return;
            } else {
                this.loadingView.showEmpty("暂无粉丝,\n多发高质量帖子容易吸粉哦~");
                return;
            }
        } else {
            // An empty later page turns paging off. The empty message appears only if no followers
            // were ever collected.
            this.recyclerView.setHasMore(false);
            if (this.extraFollowers != null && this.extraFollowers.size() <= 0) {
                if (this.position == 0) {
                    this.loadingView.showEmpty("暂未关注任何人");
                } else {
                    this.loadingView.showEmpty("暂无粉丝,\n多发高质量帖子容易吸粉哦~");
                }
                this.recyclerView.setLoadMoreEnable(loadMoreEnabled);
            }
            return;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // getArguments must return a bundle, otherwise these reads throw. The bundle carries
        // "user_id", "position" and "is_mine".
        this.userId = arguments.getString("user_id");
        this.position = arguments.getInt("position");
        this.isMine = arguments.getBoolean("is_mine");
    }

    @Override
    public void onClickReaload() {
        if (ToastUtil.isNetworkAvailable(getActivity())) {
            // Re-runs initData, which also re-checks the contacts guide. page is left unchanged.
            initData();
            return;
        }
        ToastUtil.showToast(getActivity(), "网络请求异常");
        loadingView.showRetry();
    }

    @Subscribe
    public void onFollowEvent(FollowUserEvent followUserEvent) {
        try {
            // Only the user's own lists react to follow changes. A missing adapter or event is
            // ignored, and any exception is printed.
            if (this.isMine && followUserEvent != null && this.adapter != null) {
                this.adapter.updateFollowState(followUserEvent.userId, followUserEvent.followed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onFriendsFollowEvent(FollowEvent followEvent) {
        try {
            if (this.isMine && followEvent != null && this.adapter != null) {
                adapter.updateFollowState(followEvent.userId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onMoreFriendsFollowEvent(ContactFollowEvent contactFollowEvent) {
        try {
            if (this.isMine && contactFollowEvent != null && this.adapter != null) {
                this.adapter.updateFollowState(contactFollowEvent.userId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logs the position, and only when the fragment becomes visible.
            EventLogger.logPageEvent(this.position);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Shows the error as a toast, clears the loading and load-more states, then steps page
        // back. For example, a failed page 3 sets page to 2, so the next load-more asks for page 3
        // again. Page 1 is never lowered.
        ToastUtil.showToast(getActivity(), message);
        this.loadingView.showLoading(false);
        this.recyclerView.finishLoadMore();
        if (this.page > 1) {
            this.page = this.page - 1;
        }
    }

    public void updateData() {
        if (this.position == 0) {
            mPresenter.loadFollowings(this.userId, this.page);
        } else {
            mPresenter.loadFollowers(this.userId, this.page);
        }
    }
}
