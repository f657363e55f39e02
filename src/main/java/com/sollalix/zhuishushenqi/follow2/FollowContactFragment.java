/*
 * Shows the user's phone contacts that have accounts, and the contacts that do not, in a single
 * list. requestContacts checks the READ_CONTACTS permission and the network. It then either syncs
 * contacts through ContactHelper, with ContactCallback refreshing afterwards, or asks the
 * presenter for friends right away. The presenter's reply arrives in showContactFollowers. That
 * method matches followers to contacts by mobile number and flattens everything into typed AnyItem
 * rows for FollowContactAdapter. Otto events later update follow states in that adapter. A delayed
 * refresh is posted on the handler and cancelled in onDestroyView.
 */
package com.sollalix.zhuishushenqi.follow2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.ContactRetrofitHelper;
import com.android.zhuishushenqi.model.http.RetrofitHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.FollowContactEvent;
import com.sollalix.zhuishushenqi.event.FollowListEvent;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.event.ContactFollowEvent;
import com.sollalix.zhuishushenqi.follow.FollowContactAdapter;
import com.sollalix.zhuishushenqi.mine.presenter.ContactFriendsPresenter;
import com.sollalix.zhuishushenqi.mine.presenter.PresenterInjector;
import com.sollalix.zhuishushenqi.model.AnyItem;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.model.mine.ContactFollower;
import com.sollalix.zhuishushenqi.stats.EventLogger;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ContactHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.views.ContactFollowerView;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FollowContactFragment extends BaseFragment<ContactFriendsPresenter> implements ContactFollowerView, LoadingView.OnClickRealodListener, View.OnClickListener, ContactFriendsCallback {
    public static final int DEFAULT_MODE;
    private LoadingView loadingView;
    protected PullLoadMoreRecyclerView recyclerView;
    Button openContactButton;
    private LinearLayout guideLayout;
    private FollowContactAdapter adapter;
    private Handler handler;
    private Runnable pendingRefresh;
    /**
     * ContactCallback appends to this list through getContacts. showContactFollowers removes each
     * matched entry, so after a pass it holds only contacts with no follower account.
     */
    List<ContactBean> contacts = new ArrayList();
    /**
     * Filled only when there are more than five followers. It then holds all of them in their
     * original order, and getExtraFollowers exposes it.
     */
    private List<ContactFollower> extraFollowers = new ArrayList();
    /**
     * The same list instance is reused across reloads and passed to each new adapter. It is
     * cleared and rebuilt rather than replaced.
     */
    private List<AnyItem> items = new ArrayList();

    class RefreshRunnable implements Runnable {
        RefreshRunnable() {
        }

        @Override
        public void run() {
            FollowContactFragment.this.mPresenter.loadFriends(0, 100);
        }
    }

    /**
     * A pull-to-refresh reloads at once without delay. Load-more does nothing, because
     * showContactFollowers turns paging off.
     */
    class ContactRefreshListener implements RefreshListener {
        ContactRefreshListener() {
        }

        @Override
        public void onRefresh() {
            FollowContactFragment.this.refreshContacts(false);
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onLoadData() {
        }
    }

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * When delayed is true the load runs 1000 ms later through the handler and is kept in pendingRefresh
     * so onDestroyView can cancel it. Both paths request the same fixed range, 0 and 100.
     */
    final void refreshContacts(boolean delayed) {
        if (delayed) {
            this.pendingRefresh = new RefreshRunnable();
            handler.postDelayed(this.pendingRefresh, 1000);
        } else {
            this.mPresenter.loadFriends(0, 100);
        }
    }

    @Override
    public void showContactFollowers(List<ContactFollower> contactFollowers) {
        this.loadingView.showLoading(false);
        // On a reload, the previous pass has already removed matched contacts from contacts. The
        // list is therefore restored from ContactHelper before matching again. On the first call
        // items is empty, so the contacts loaded earlier are used as they are.
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.extraFollowers.clear();
            this.contacts.clear();
            this.contacts.addAll(ContactHelper.getInstance().getAllContacts());
        }
        int size = contactFollowers.size();
        if (size > 0) {
            // Only the first five followers are listed directly; the rest go into a single "more" item
            if (size > 5) {
                // The tail is copied before it is cleared. Clearing a subList removes those
                // elements from contactFollowers itself, so 8 followers leave 5 in contactFollowers and 3 here.
                this.extraFollowers.addAll(contactFollowers.subList(5, size));
                contactFollowers.subList(5, size).clear();
            }
            String mobile;
            // The count is the size before trimming. With 8 followers this item carries 8, even
            // though only five rows follow it.
            this.items.add(0, new AnyItem(0, Integer.valueOf(size)));
            for (ContactFollower contactFollower : contactFollowers) {
                mobile = contactFollower.getMobile();
                // The first contact with an equal mobile number labels the follower and is
                // removed. If a mobile number appears twice, the second entry stays in contacts
                // and shows up as unmatched. The break right after remove stops the for-each loop
                // before its iterator would move past the change.
                for (ContactBean contactBean : this.contacts) {
                    if (TextUtils.equals(contactBean.getMobile(), mobile)) {
                        contactFollower.setSource(contactBean.getName());
                        this.contacts.remove(contactBean);
                        break;
                    }
                }
                this.items.add(new AnyItem(1, contactFollower));
            }
            if (!this.extraFollowers.isEmpty()) {
                // contactFollowers now holds the first five, so this puts them in front of the remainder,
                // giving all followers in their original order, for example 5 plus 3.
                this.extraFollowers.addAll(0, contactFollowers);
                this.items.add(new AnyItem(3, this.extraFollowers));
            }
        }
        // Contacts that matched no follower
        if (this.contacts.size() > 0) {
            // Adds a type 0 count item, then one type 2 row for each unmatched contact. Four
            // leftover contacts give a count of 4 followed by four rows.
            this.items.add(new AnyItem(0, Integer.valueOf(this.contacts.size())));
            for (ContactBean contactBean : this.contacts) {
                this.items.add(new AnyItem(2, contactBean));
            }
        }
        // Returns before any adapter is built when there are no followers and no leftover
        // contacts. The empty message is shown in the loading view instead.
        if (size == 0 && this.contacts.size() == 0) {
            this.loadingView.showEmpty("暂无好友可邀请");
            return;
        }
        // A new adapter is built on every call. It receives the fragment manager and this fragment
        // along with the rebuilt items.
        this.adapter = new FollowContactAdapter(getActivity(), this.items);
        this.adapter.setFragmentManager(getFragmentManager());
        this.adapter.setSourceFragment(this);
        this.recyclerView.setLinearLayout(this.adapter);
        // The whole list arrives in a single response of at most 100 entries, as requested by
        // refreshContacts, so load-more is disabled.
        this.recyclerView.setHasMore(false);
        this.recyclerView.setPullLoadMoreListener(new ContactRefreshListener());
    }

    public List<ContactFollower> getExtraFollowers() {
        return this.extraFollowers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_concact;
    }

    @Override
    protected void initInject() {
        AppComponent2 appComponent2 = (AppComponent2) ComponentManager.getInstance().getAppComponent();
        ContactFriendsPresenter contactFriendsPresenter = new ContactFriendsPresenter();
        new UserHelper();
        new RetrofitHelper();
        PresenterInjector.injectContactHelper(contactFriendsPresenter, new ContactRetrofitHelper());
        // Installs the presenter, built with a ContactRetrofitHelper, on this fragment.
        // refreshContacts and RefreshRunnable call it through mPresenter.
        BaseActivityMembersInjector.injectFragmentPresenter(this, contactFriendsPresenter);
    }

    @Override
    protected void initViewAndData(View view) {
        this.recyclerView = view.findViewById(R.id.pull_recycle);
        this.openContactButton = view.findViewById(R.id.btn_open_contact);
        // The guide is the button's parent layout. requestContacts hides it once loading starts.
        this.guideLayout = (LinearLayout) this.openContactButton.getParent();
        this.openContactButton.setOnClickListener(this);
        this.loadingView = LoadingView.addTo(this.recyclerView.container, (LoadingView.OnClickRealodListener) this).setErrorStyle0();
        // This handler is created on the thread running initViewAndData, and delayed refreshes are
        // posted to it. onDestroyView removes them through the same handler.
        this.handler = new Handler();
        // Prefills from ContactHelper's cache. If this stays empty, requestContacts syncs the
        // contacts first instead of loading friends directly.
        this.contacts.addAll(ContactHelper.getInstance().getAllContacts());
        // On API 23 and above, loading starts on its own only when READ_CONTACTS is already
        // granted. Otherwise nothing loads until the button is tapped. Below API 23 loading starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                requestContacts(true);
            }
        } else {
            requestContacts(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_open_contact) {
            // A button tap passes false, so the permission is checked and PermissionActivity may
            // be opened instead of loading.
            requestContacts(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onClickReaload() {
        // Without a network the retry state is shown again and nothing is requested.
        if (!ToastUtil.isNetworkAvailable()) {
            ToastUtil.showToast("网络请求异常");
            this.loadingView.showRetry();
        } else {
            requestContacts(true);
        }
    }

    @Subscribe
    public void onContactPermissionGetEvent(FollowContactEvent followContactEvent) {
        try {
            // Re-enters requestContacts with the permission check skipped. Any exception is
            // printed and swallowed so that the event bus continues.
            requestContacts(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.pendingRefresh != null) {
            // Stops a pending delayed load from calling the presenter after the view has been torn
            // down.
            this.handler.removeCallbacks(this.pendingRefresh);
        }
    }

    @Subscribe
    public void onFansFollowEvent(FollowListEvent followListEvent) {
        // FollowListEvent and ContactFollowEvent always mark the user as followed, while
        // FollowUserEvent carries its own state. All three events are ignored until the first list
        // has created an adapter.
        if (followListEvent != null) {
            try {
                if (this.adapter != null) {
                    this.adapter.updateFollowState(followListEvent.userId, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onFollowEvent(FollowUserEvent followUserEvent) {
        if (followUserEvent != null) {
            try {
                if (this.adapter != null) {
                    this.adapter.updateFollowState(followUserEvent.userId, followUserEvent.followed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onMoreFriendsFollowEvent(ContactFollowEvent contactFollowEvent) {
        if (contactFollowEvent != null) {
            try {
                if (this.adapter != null) {
                    this.adapter.updateFollowState(contactFollowEvent.userId, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<ContactBean> getContacts() {
        return this.contacts;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logs the fixed page value 2, and only when the fragment becomes visible.
            EventLogger.logPageEvent(2);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Errors replace the list area with the loading view's empty state, which shows the
        // message.
        this.loadingView.showEmpty(message);
    }

    public void requestContacts(boolean skipPermissionCheck) {
        // skipPermissionCheck = true skips the permission check. Otherwise, without READ_CONTACTS on API 23 and up,
        // PermissionActivity is opened instead.
        if (skipPermissionCheck || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            this.guideLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.loadingView.showLoading(true);
            if (ToastUtil.isNetworkAvailable()) {
                // With no cached contacts, the sync runs first and ContactCallback then fills
                // contacts and refreshes. With cached contacts, friends are loaded at once.
                if (this.contacts.isEmpty()) {
                    ContactHelper.getInstance().syncContacts(getContext(), new ContactCallback(this));
                } else {
                    refreshContacts(false);
                }
                return;
            }
            // Reached when there is no network. The retry state lets onClickReaload try again.
            this.loadingView.showRetry();
            return;
        }
        // Opens the permission screen with "Permission" set to "CONTACTS" and "is_force" set to
        // false.
        Intent intent = new Intent(getActivity(), PermissionActivity.class);
        intent.putExtra("Permission", "CONTACTS");
        intent.putExtra("is_force", false);
        startActivity(intent);
    }

    @Override
    public void showErrorMsg(int code, String msg) {
    }
}
