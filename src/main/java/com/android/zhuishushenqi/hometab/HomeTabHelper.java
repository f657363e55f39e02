/*
 * Wires a home screen's bottom tab bar and view pager together, with subclasses supplying the
 * fragments, the tab entries and every page and tab callback. setupTabs must run first: it finds
 * the views, builds the pager adapter, attaches listeners that forward pager and tab events to the
 * abstract hooks, then selects the initial tab and sets the last tab's title. The tabLayout and
 * viewPager fields it stores are later read by updateMineTabTitle, which onHostResume calls to
 * reflect login state. Badge clearing is handed to a background executor.
 */
package com.android.zhuishushenqi.hometab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.module.homebookcity.event.BookCityTabSelectedEvent;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.view.HomeViewPager;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import com.android.zhuishushenqi.base.callback.ComponentBase;

import java.util.ArrayList;
import java.util.List;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public abstract class HomeTabHelper implements ComponentBase {
    public CommonTabLayout tabLayout;

    public final List<Fragment> fragments = new ArrayList<>(5);

    public ViewPager viewPager;
    public TabPagerAdapter adapter;

    /**
     * createFragments is called with a null activity, up to three times, so implementations must
     * accept null; a null or empty list counts as 0.
     */
    public int getFragmentCount() {
        return createFragments(null) == null || createFragments(null).size() == 0 ? 0 : createFragments(null).size();
    }

    public abstract List<Fragment> createFragments(final FragmentActivity activity);

    public abstract Fragment createFragment(int position);

    public abstract ArrayList<CustomTabEntity> createTabEntities();

    public abstract void onHostCreate(FragmentActivity activity);

    public void setupTabs(final FragmentActivity activity) {
        // A dead activity ends setup before any field is assigned.
        if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
            return;
        }
        tabLayout = activity.findViewById(R.id.home_main_tab);
        tabLayout.setTextSelectColor(AppInfoHolder.getInstance().getContext().getResources().getColor(R.color.main_tab_sel_color));


        // The cast sits outside the try blocks, so a pager of another type throws out of
        // setupTabs.
        viewPager = (HomeViewPager) activity.findViewById(R.id.home_main_vp);


        // Only an Error is caught here; the adapter field then keeps its previous value and the
        // pager is still configured below.
        try {
            adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), createFragments(activity));
        }catch (Error error){
            error.printStackTrace();
        }

        try{
            // A limit equal to the page count keeps every page attached, e.g. 4 fragments means up
            // to 4 neighbours on each side are retained.
            viewPager.setOffscreenPageLimit(getFragmentCount());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    HomeTabHelper.this.onPageStateChanged(activity, state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    HomeTabHelper.this.onPageScrollProgress(activity, position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // The monitoring enter and exit calls bracket the subclass hook.
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    HomeTabHelper.this.onPageChosen(activity, position);
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });

            // Tab views are created here, so this must come before selectInitialTab and
            // updateMineTabTitle, which look up those views.
            tabLayout.setTabData(createTabEntities());
            Intent intent = activity.getIntent();
            // With no intent or no extra the index is -1, which selectInitialTab gets as is.
            int initialTabIndex = intent != null ? intent.getIntExtra("home_tab_index", -1) : -1;
            selectInitialTab(activity, initialTabIndex);

            updateMineTabTitle(AppHelper.hasAccount());

            //Tab点击事件
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Selecting tab 1 first posts a book-city event on the bus, then runs the
                    // subclass hook.
                    if (position == 1) {
                        BusHolder.getBus().post(new BookCityTabSelectedEvent());
                    }
                    HomeTabHelper.this.onTabSelected(activity, position);
                }

                @Override
                public void onTabReselect(int position) {
                    HomeTabHelper.this.onTabReselected(activity, position);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract void onPageStateChanged(FragmentActivity activity, int state);

    public abstract void onPageScrollProgress(FragmentActivity activity, int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageChosen(FragmentActivity activity, int position);

    public abstract void selectInitialTab(FragmentActivity activity, int initialTabIndex);

    public abstract void onTabSelected(FragmentActivity activity, int position);

    public abstract void onTabReselected(FragmentActivity activity, int position);

    // Clears the launcher badge off the main thread
    public void clearBadge() {
        TaskExecutor.getInstance().execute(new BadgeClearTask(this));
    }

    public abstract void onHostActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data);

    public abstract void onHostDestroy(FragmentActivity activity);

    /**
     * One tab per fragment is assumed.
     */
    public int getTabCount() {
        return getFragmentCount();
    }

    // Back on the home screen the login state may have changed meanwhile.
    public void onHostResume(FragmentActivity activity) {
        updateMineTabTitle(AppHelper.hasAccount());
    }

    // The mine tab (the last, index 2) shows whether the user is logged in
    public void updateMineTabTitle(boolean hasAccount) {
        try {
            // The last tab's index is the count minus one, e.g. 3 fragments give index 2; a null
            // tabLayout before setupTabs, or a missing title view, ends in an exception that is
            // only printed.
            TextView tvTitle = tabLayout.getTitleView(getTabCount() - 1);
            if (hasAccount) {
                tvTitle.setText("我的");
            } else {
                tvTitle.setText("未登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
