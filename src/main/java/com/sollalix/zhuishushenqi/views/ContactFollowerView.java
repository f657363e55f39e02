/*
 * Implemented by FollowContactFragment, whose showContactFollowers builds the contact friend list
 * from the followers it receives.
 */
package com.sollalix.zhuishushenqi.views;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.mine.ContactFollower;

import java.util.List;

public interface ContactFollowerView extends BaseView {
    void showContactFollowers(List<ContactFollower> list);
}
