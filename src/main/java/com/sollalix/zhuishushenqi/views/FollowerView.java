/*
 * Implemented by FollowerListFragment, which receives one page of followers per showFollowers
 * call.
 */
package com.sollalix.zhuishushenqi.views;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.Follower;

import java.util.List;

public interface FollowerView extends BaseView {
    void showFollowers(List<Follower> list);
}
