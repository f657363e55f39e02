/*
 * Watches page changes in the follow screen's pager. When the third page is selected and its title
 * is the friend-tab title, it posts a FollowFriendEvent on the shared bus unless
 * HomeActivity.hasFriendRedDot is set. It reads tabTitles from the activity it is built with, so
 * that list must be filled before pages change.
 */
package com.sollalix.zhuishushenqi.mine.activity;

import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.base.NormalActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowFriendEvent;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
class FollowPageChangeListener implements ViewPager.OnPageChangeListener {

    final MineFollowActivity activity;

    FollowPageChangeListener(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls bracket the handler, so new logic belongs
        // between them.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        LogUtil.error(((NormalActivity) activity).TAG, "position");
        if (position == 2) {
            if ("好友".equals(activity.tabTitles.get(2))) {
                if (!HomeActivity.hasFriendRedDot) {
                    BusHolder.getBus().post(new FollowFriendEvent());
                }
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
