/*
 * Fetches one page of the user's app friends through the injected contact helper and passes the
 * result to the attached ContactFollowerView, either as a user list or as an error message. The
 * request is bound to the view's lifecycle, and contactHelper must be set through
 * PresenterInjector before loadFriends runs.
 */
package com.sollalix.zhuishushenqi.mine.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.ContactRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.views.ContactFollowerView;
import com.sollalix.zhuishushenqi.model.mine.ContactFollowerModel;
import com.sollalix.zhuishushenqi.util.LogUtil;

public class ContactFriendsPresenter extends BasePresenter<ContactFollowerView> implements
        com.android.base.BasePresenter<ContactFollowerView> {

    /**
     * Left null by the constructor; PresenterInjector.injectContactHelper fills it.
     */
    ContactRetrofitHelper contactHelper;

    public ContactFriendsPresenter() {
    }

    /**
     * page and pageSize go unchanged to getAppFriends.
     */
    public void loadFriends(int page, int pageSize) {
        contactHelper.getAppFriends(page, pageSize)
                .compose(RxTransformers.bindToLifecycle(view))
                .subscribe(new NormalSubscriber<ContactFollowerModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showErrorMsg(message);
                        LogUtil.error(tag, "获取好友失败");
                    }

                    @Override
                    public void onSuccess(ContactFollowerModel contactFollowerModel) {
                        // There are three outcomes: a null body shows a generic message, an ok
                        // body shows its users, and a not-ok body shows the server's code string
                        // as the message.
                        if (contactFollowerModel != null) {
                            if (contactFollowerModel.ok) {
                                LogUtil.error(tag, "获取好友成功");
                                view.showContactFollowers(contactFollowerModel.users);
                            } else {
                                view.showErrorMsg(contactFollowerModel.code);
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                        }
                    }
                });
    }
}
