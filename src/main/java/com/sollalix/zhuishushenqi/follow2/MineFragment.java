package com.sollalix.zhuishushenqi.follow2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;
import com.sollalix.zhuishushenqi.mine.presenter.MinePresenter;
import com.sollalix.zhuishushenqi.mine.presenter.PresenterInjector;
import com.sollalix.zhuishushenqi.mine.widget.ShiyuanMineCoordateView;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.views.UserInfoView;
import com.zhuishushenqi.R;

/**
 * The "mine" tab of the home screen (tab 2): the user header (login entry or profile and VIP state)
 * above the list of entries (pay records, read history, night mode, feedback). The profile and the
 * balance are reloaded whenever the tab comes back.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements UserInfoView {
    private ShiyuanMineCoordateView headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInject() {
        MinePresenter presenter = new MinePresenter();
        PresenterInjector.injectMineHelper(presenter, new MineRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View view) {
        this.headerView = view.findViewById(R.id.mine_header);
        refreshUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    /**
     * Called by LifecycleTracker when the app returns to the foreground on this tab.
     */
    public void refreshOnReturn() {
        refreshUser();
    }

    /**
     * Results of the screens opened from this tab (login, profile edit, pay) arrive here through
     * HomeTabController.onHostActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshUser();
    }

    private void refreshUser() {
        if (this.headerView == null) {
            return;
        }
        if (AppHelper.hasAccount()) {
            if (this.mPresenter != null) {
                this.mPresenter.loadPersonalInfo();
                this.mPresenter.loadBalance();
            }
        } else {
            this.headerView.updateUserInfo(null);
            this.headerView.setVipState(null);
        }
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void showShituInfo(UserShituInfoBean userShituInfoBean) {
    }

    @Override
    public void showPayBalance(PayBalance payBalance) {
        if (this.headerView != null) {
            this.headerView.setVipState(payBalance);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (this.headerView != null) {
            this.headerView.updateUserInfo(userInfo);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            ToastUtil.showToast(getActivity(), msg);
        }
    }
}
