package com.sollalix.zhuishushenqi.ui.home;

import androidx.fragment.app.FragmentActivity;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowFriendEvent;

/**
 * A signed-in user tapping the friends tab again has seen its news: the tab's red dot goes away
 * (HomeActivity.onFollowFriendClickEvent).
 */
public class HomeTabClickHandler {

    public static void handle(FragmentActivity activity) {
        BusHolder.getBus().post(new FollowFriendEvent());
    }
}
