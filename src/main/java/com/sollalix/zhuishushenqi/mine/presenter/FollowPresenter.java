/*
 * Loads the follower and following lists for a user through the injected mine helper and pushes
 * them to a FollowerView. Both methods follow the same flow. The request is bound to the view's
 * lifecycle, and transport errors are shown with the subscriber's message. A null body shows a
 * generic message, and a not-ok body shows an empty one. mineHelper must be injected through
 * PresenterInjector before either load call.
 */
package com.sollalix.zhuishushenqi.mine.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.MineRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.views.FollowerView;
import com.sollalix.zhuishushenqi.model.mine.FollowerModel;
import com.sollalix.zhuishushenqi.model.mine.FollowingModel;

public class FollowPresenter extends BasePresenter<FollowerView> implements
        com.android.base.BasePresenter<FollowerView> {

    /**
     * Null until PresenterInjector.injectFollowHelper assigns it.
     */
    MineRetrofitHelper mineHelper;

    public FollowPresenter() {
    }

    /**
     * userId and pageSize are passed straight to getFollowers; no page index is sent.
     */
    public void loadFollowers(String userId, int pageSize) {
        mineHelper.getFollowers(userId, pageSize)
                .compose(RxTransformers.<FollowerModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<FollowerModel>(view) {

                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showErrorMsg(message);
                    }

                    @Override
                    public void onSuccess(FollowerModel followerModel) {
                        if (followerModel != null) {
                            if (followerModel.ok) {
                                view.showFollowers(followerModel.followers);
                            } else {
                                // Not-ok replies give the view no text, while transport errors
                                // pass their message through.
                                view.showErrorMsg("");
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                        }
                    }
                });

    }

    /**
     * Mirrors loadFollowers; the followings list is delivered through the same showFollowers
     * method, so the view renders both kinds of list in one place.
     */
    public void loadFollowings(String userId, int pageSize) {
        mineHelper.getFollowings(userId, pageSize)
                .compose(RxTransformers.<FollowingModel>bindToLifecycle(view))
                .subscribe(new NormalSubscriber<FollowingModel>(view) {
                    @Override
                    public void onError(ErrorType type, String message) {
                        view.showErrorMsg(message);
                    }

                    @Override
                    public void onSuccess(FollowingModel followingModel) {
                        if (followingModel != null) {
                            if (followingModel.ok) {
                                view.showFollowers(followingModel.followings);
                            } else {
                                view.showErrorMsg("");
                            }
                        } else {
                            view.showErrorMsg("未知错误");
                        }
                    }
                });
    }
}
