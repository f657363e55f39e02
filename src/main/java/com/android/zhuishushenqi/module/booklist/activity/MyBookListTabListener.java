/*
 * Tab listener for the user's book list screen: it keeps the ViewPager on the selected tab and
 * logs each selection as an analytics event.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

class MyBookListTabListener implements OnTabSelectListener {

    final MyBookListActivity activity;

    MyBookListTabListener(MyBookListActivity myBookListActivity) {
        this.activity = myBookListActivity;
    }

    @Override
    public void onTabSelect(int position) {
        this.activity.viewPager.setCurrentItem(position);
        HashMap<String, String> map = new HashMap<>();
        // The zero-based tab index is sent as a string; for example, the second tab sends param1 =
        // "1".
        map.put("param1", String.valueOf(position));
        AppHelper.recordEventWithParams("79", AppHelper.buildEventId(), null, map);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }

}
