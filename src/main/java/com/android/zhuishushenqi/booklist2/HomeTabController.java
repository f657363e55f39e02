/*
 * Drives the home screen's three pages and their bottom tab bar: shelf, book city and mine.
 * createFragments fills the inherited shared fragments list once, and createFragment,
 * createTabEntities and onHostActivityResult then read that list by index, so it must run first.
 * Tab taps and reselects move the inherited viewPager directly, and page changes move the tab bar
 * back through onPageChosen. Selections post events on the shared bus and record analytics events,
 * and the initial selection also sets the status bar style.
 */
package com.android.zhuishushenqi.booklist2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.android.zhuishushenqi.hometab.HomeTabHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.event.BookRemoteSignEvent;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.booksshelf.BookShelfFragment;
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfSignHelper;
import com.android.zhuishushenqi.module.homebookcity.event.BookCityTabSelectedEvent;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityFragment;
import com.android.zhuishushenqi.module.homebookcity.main.NewBookCityMainFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.sollalix.zhuishushenqi.feature.event.TabRefreshEvent;
import com.sollalix.zhuishushenqi.follow2.MineFragment;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeTabClickHandler;
import com.sollalix.zhuishushenqi.ui.home.HomeTabItem;
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTabController extends HomeTabHelper {

    /**
     * Titles and both icon arrays are indexed in parallel with the fragment positions, so their
     * order must match the order in which createFragments adds the pages.
     */
    private static final String[] tabTitles = {
            "书架",
            "书城",
            "我的"};

    private final int[] tabSelectedIcons = {
            R.drawable.tab_shelf_select,
            R.drawable.tab_bookcity_select,
            R.drawable.tab_mine_select};

    private final int[] tabUnselectedIcons = {
            R.drawable.tab_shelf_unselect,
            R.drawable.tab_bookcity_unselect,
            R.drawable.tab_mine_unselect};

    @Override
    public List<Fragment> createFragments(FragmentActivity context) {
        // Locking the shared list and filling it only while it is empty builds the pages once; a
        // later call returns the same list and ignores the new intent's extra.
        synchronized (fragments) {
            if (fragments.size() == 0) {
                String newUserTab = context.getIntent().getStringExtra(BookCityFragment.KEY_NEW_USER_TAB);
                fragments.add(new BookShelfFragment());
                // a new user's first home gets the server-driven book city, told which tab to open
                Fragment bookCity = newUserTab == null ? new NewBookCityMainFragment() : new BookCityFragment();
                Bundle args = new Bundle();
                // The extra is stored even when it is null, so both book city fragment types
                // receive the same argument key.
                args.putString(BookCityFragment.KEY_NEW_USER_TAB, newUserTab);
                bookCity.setArguments(args);
                fragments.add(bookCity);
                fragments.add(new MineFragment());
            }
        }
        return fragments;
    }

    @Override
    public Fragment createFragment(final int position) {
        // Throws IndexOutOfBoundsException if createFragments has not filled the list yet.
        return fragments.get(position);
    }

    @Override
    public ArrayList<CustomTabEntity> createTabEntities() {
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The fragment count must not exceed three, the length of each title and icon array, or
        // the lookups below go out of bounds.
        final int fragmentCount = getFragmentCount();
        for (int i = 0; i < fragmentCount; i++) {
            final HomeTabItem tabEntity = new HomeTabItem(tabTitles[i],
                    tabSelectedIcons[i],
                    tabUnselectedIcons[i]);
            tabEntities.add(tabEntity);
        }
        return tabEntities;
    }

    @Override
    public void onHostCreate(FragmentActivity context) {
        BookShelfSignHelper.getInstance().setTabLayout(tabLayout);
    }

    @Override
    public void onHostDestroy(FragmentActivity context) {

    }

    @Override
    public void onHostActivityResult(FragmentActivity context, int requestCode, int resultCode, Intent data) {
        try {
            // Only the page at index 2, the MineFragment added by createFragments, receives
            // activity results, and the size check skips the call when fewer pages exist.
            if (!cn.jzvd.Utils.isEmpty(fragments) && fragments.size() > 2) {
                fragments.get(2).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // A failure in the page's result handling is printed and swallowed, so it cannot crash
            // the host activity.
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChosen(final FragmentActivity context,
                             final int position) {
        // Keeps the tab bar on the same index as the pager when the page changes from outside a
        // tab tap.
        tabLayout.setCurrentTab(position);
        Fragment fragment = adapter.getItem(position);
        if (fragment instanceof UpdateListener) {
            // Pages that implement UpdateListener are refreshed each time they become the chosen
            // page.
            SystemUtils.AppUtils.refreshHome((UpdateListener) fragment);
        }
    }

    @Override
    public void onPageStateChanged(final FragmentActivity context,
                                   final int state) {

    }

    @Override
    public void onPageScrollProgress(final FragmentActivity context,
                                     final int position,
                                     final float positionOffset,
                                     final int positionOffsetPixels) {

    }

    @Override
    public void selectInitialTab(final FragmentActivity context,
                                 int currentTab) {
        // 根据情况选择当前tab
        // 老用户打开app默认显示书架，新用户默认显示书城
        if (currentTab == -1) {
            // Minus one means no tab was requested; for example, a user with no read record gets 1
            // and opens on the book city.
            currentTab = BookReadRecordHelper.getInstance().hasReadBook() ? 0 : 1;
        }

        // These two flags are set on every launch, whichever tab is chosen.
        HomeActivity.hasFriendRedDot = true;

        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(),
                AppConstants.firstClickFollowFriendKey, true);

        // 埋点统计
        if (currentTab == 0) {
            AppHelper.recordEventWithParams("3", AppHelper.buildEventId(), null,
                    new HashMap<String, Object>());
            // From API 23 the status bar switches to light mode for the shelf and back for the
            // book city; older versions get a fixed red bar instead, and tab 2 gets neither.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                com.githang.statusbar.StatusBarCompat.setLightStatusBar(context.getWindow(), true);
            } else {
                com.githang.statusbar.StatusBarCompat.setStatusBarColor(context, ContextCompat.getColor(context,
                        com.zhuishushenqi.ad.R.color.bg_red_FF));
            }
        } else if (currentTab == 1) {
            AppHelper.recordEventWithParams("B1", AppHelper.buildEventId(), null,
                    new HashMap<String, Object>());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                com.githang.statusbar.StatusBarCompat.setLightStatusBar(context.getWindow(), false);
            } else {
                com.githang.statusbar.StatusBarCompat.setStatusBarColor(context, ContextCompat.getColor(context,
                        com.zhuishushenqi.ad.R.color.bg_red_FF));
            }
        }
        // An index outside the page range leaves the pager where it is, though the event and
        // status bar steps above have already run for 0 or 1.
        if (currentTab >= 0 && currentTab < getFragmentCount()) {
            this.viewPager.setCurrentItem(currentTab, false);
        }

        // 进入打点
        HashMap<String, Object> map = new HashMap<>();
        if (currentTab == 0) {
            AppHelper.recordEventWithParams("3", AppHelper.buildEventId(), null, map);
        } else if (currentTab == 1) {
            AppHelper.recordEventWithParams("B1", AppHelper.buildEventId(), null, map);
        }
    }

    @Override
    public void onTabSelected(final FragmentActivity context,
                              final int currentTab) {
        // The tab bar is not bound to the pager: a tapped tab turns it. Only the book city tab
        // announces its selection.
        this.viewPager.setCurrentItem(currentTab, false);
        if (currentTab == 1) {
            // Listeners learn of a book city selection through this bus event.
            BusHolder.getBus().post(new BookCityTabSelectedEvent());
        }
    }

    @Override
    public void onTabReselected(final FragmentActivity context,
                                final int currentTab) {
        // Posts the refresh event unless ClickThrottle reports a call within its 5000 ms window.
        if (!ClickThrottle.isWithin(5000L)) {
            BusHolder.getBus().post(new TabRefreshEvent());
        }
        this.viewPager.setCurrentItem(currentTab, false);
        // Uses the tab layout that onHostCreate handed to the sign helper.
        BookShelfSignHelper.getInstance().updateFlsDot(currentTab);
        HashMap<String, Object> map = new HashMap<>();
        switch (currentTab) {
            case 0:
                // The counter goes up only while it is below 30 and its value mod 10 is 0 or 1;
                // starting from 0, reselects take it to 1 and then 2, each posting a book sync,
                // and at 2 the condition fails so it stops growing.
                if (ActivityProcessor.getInstance().maxCacheSize < 30 &&
                        ActivityProcessor.getInstance().maxCacheSize % 10 <= 1) {
                    ActivityProcessor.getInstance().maxCacheSize =
                            ActivityProcessor.getInstance().maxCacheSize + 1;
                    AppUtils.postBookSync(BusHolder.getBus());
                }
                AppHelper.recordEventWithParams("3", AppHelper.buildEventId(), null, map);
                try {
                    CommonTabLayout layout = tabLayout;
                    if (layout != null) {
                        // Clears the message badge on the shelf tab, and any failure here is
                        // printed and ignored.
                        layout.hideMsg(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BusHolder.getBus().post(new BookRemoteSignEvent());
                break;
            case 1:
                AppHelper.recordEventWithParams("B1", AppHelper.buildEventId(), null, map);
                break;
            case 2:
                // Tabs 1 and 2 record the same event id.
                AppHelper.recordEventWithParams("B1", AppHelper.buildEventId(), null, map);
                break;
            case 3:
                AppHelper.recordEventWithParams("70", AppHelper.buildEventId(), null, map);
                // With an account, the click handler takes over and the method returns at once.
                if (AppHelper.hasAccount()) {
                    HomeTabClickHandler.handle(context);
                    return;
                }
                break;
        }
    }
}
