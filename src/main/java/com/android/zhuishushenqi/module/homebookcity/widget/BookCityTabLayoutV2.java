/*
 * Builds a scrollable tab bar on a MagicIndicator driven by a CommonNavigator. setTabs stores the
 * list and builds the navigator only when there are more tabs than limitSize. The navigator's
 * adapter creates one SizeColorMixedChangeTitleView per tab, with bubble text from
 * BookCityTabsCache, and sends title clicks to an IndexCallback with the tab index. Two pieces of
 * state are shared across calls: selectedIndex suppresses reselecting the same page, and
 * titleViews keeps every title created so refreshTabTitles can update bubbles. resetTabs reuses
 * the navigator, so a setTabs call that built one must come first.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.android.zhuishushenqi.module.homebookcity.callback.IndexCallback;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityTabsCache;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityFragment;
import com.android.zhuishushenqi.module.homebookcity.widget.tab.SizeColorMixedChangeTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.magicindicator.MagicIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.info.AppInfoHolder;

public class BookCityTabLayoutV2 extends FrameLayout {
    private MagicIndicator magicIndicator;
    private IndexCallback tabClickListener;
    private List<BookCityTabsInfo> tabsInfo;
    private CommonNavigator navigator;
    /**
     * A value of -1 means no page is selected. It is reset whenever the tab set changes, so the
     * next onPageSelected always passes the filter.
     */
    private int selectedIndex = -1;
    /**
     * Stays null until setTabs builds a navigator. After that it fills as the navigator asks the
     * adapter for titles.
     */
    private List<SizeColorMixedChangeTitleView> titleViews;

    public BookCityTabLayoutV2(Context context) {
        super(context);
        initView(context);
    }

    private void checkTabTypes() {
        if (cn.jzvd.Utils.isEmpty(tabsInfo)) {
            return;
        }
        int size = tabsInfo.size();
        for (int i = 0; i < size; i++) {
            BookCityTabsInfo bookCityTabsInfo = tabsInfo.get(i);
            if (bookCityTabsInfo == null) {
                continue;
            }
            if (BookCityTracker.isSpecialType(bookCityTabsInfo.getTabType())) {
                break;
            }
        }
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    public void initView(Context context) {
        LayoutInflater
                .from(context).inflate(R.layout.book_city_tab_layout_v2, this);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    }

    public void setMainFragment(BookCityFragment mainFragment) {

    }

    /**
     * A null or empty list returns at once and keeps the previous tabs. Otherwise the list is
     * stored even when no bar is built. For example, 3 tabs with limitSize 3 are stored with
     * nothing built, while 4 tabs build the navigator.
     */
    public void setTabs(List<BookCityTabsInfo> tabsInfo, int limitSize) {
        if (cn.jzvd.Utils.isEmpty(tabsInfo)) {
            return;
        }
        this.tabsInfo = tabsInfo;
        if (tabsInfo.size() <= limitSize) {
            return;
        }
        selectedIndex = -1;
        titleViews = new ArrayList<>();

        LinePagerIndicator indicator = new LinePagerIndicator(getContext());
        // An index equal to selectedIndex returns before super, so a page that is already selected
        // is not selected again. The exit hook runs on both paths to keep the enter and exit calls
        // paired.
        CommonNavigator commonNavigator = new CommonNavigator(getContext()) {

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                if (i == selectedIndex) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }

                selectedIndex = i;
                super.onPageSelected(i);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        };

        // The adapter reads this.tabsInfo on every call instead of capturing the list, so the list
        // that resetTabs installs is used after notifyDataSetChanged.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return BookCityTabLayoutV2.this.tabsInfo.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            // Each call creates a new view and appends it to titleViews. The captured final index
            // makes a click report the position the view was built for.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BookCityTabsInfo tabInfo = BookCityTabLayoutV2.this.tabsInfo.get(index);
                SizeColorMixedChangeTitleView changeTitleView = new SizeColorMixedChangeTitleView(context, index);
                changeTitleView.setSelectedTitleSize(22);
                changeTitleView.setNormalTitleSize(15);
                changeTitleView.setSelectedTitleColor(0xFF272727);
                changeTitleView.setNormalTitleColor(0xFF879099);
                changeTitleView.setSelectedTypeBold(true);
                changeTitleView.setTitleText(tabInfo.getTabTitle());
                // A null state map or a missing tab id both give null bubble text.
                Map<String, String> tabStates = BookCityTabsCache.getInstance().getTabStates();
                changeTitleView.setBubbleText(tabStates == null ? null : tabStates.get(tabInfo.getTabId()));
                changeTitleView.setTabId(tabInfo.getTabId());
                changeTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (tabClickListener != null) {
                            tabClickListener.onIndexChanged(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                titleViews.add(changeTitleView);
                return changeTitleView;
            }
        });
        // Adds 8dp of padding on each side, converted to pixels with the application context.
        commonNavigator.setLeftPadding(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(),8.f));
        commonNavigator.setRightPadding(cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(),8f));

        navigator = commonNavigator;
        magicIndicator.setNavigator(commonNavigator);
        checkTabTypes();
    }

    /**
     * Does nothing until title views exist and the cache holds states. Otherwise it passes each
     * tab's state and the current selectedIndex, which is -1 if nothing is selected, to every
     * title view.
     */
    public void refreshTabTitles() {
        if (cn.jzvd.Utils.isEmpty(titleViews)) {
            return;
        }
        Map<String, String> tabStates = BookCityTabsCache.getInstance().getTabStates();
        if (tabStates == null) {
            return;
        }
        for (SizeColorMixedChangeTitleView titleView : titleViews) {
            titleView.updateBubbleText(tabStates.get(titleView.getTabId()), selectedIndex);
        }
    }



    /**
     * Needs the navigator and titleViews from an earlier setTabs that passed the limit, because
     * both are null before that. The old titles are cleared before notifyDataSetChanged so that
     * the rebuilt views are not appended after stale ones.
     */
    public void resetTabs(List<BookCityTabsInfo> tabsInfo) {
        if (cn.jzvd.Utils.isEmpty(tabsInfo)) {
            return;
        }
        this.tabsInfo = tabsInfo;
        selectedIndex = -1;
        titleViews.clear();
        navigator.notifyDataSetChanged();
        checkTabTypes();
    }

    /**
     * The listener is read on each title click, so it may be set before or after setTabs.
     */
    public void setOnTabClickListener(IndexCallback listener) {
        this.tabClickListener = listener;
    }

    public BookCityTabLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCityTabLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
