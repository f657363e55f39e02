/*
 * Keeps the book-city tab list in the database and holds an in-memory map of tab states. saveTabs
 * is static and rewrites the stored tab rows from fresh tabs, carrying over each tab's state from
 * the previously stored rows. The instance side only holds a map passed in through setTabStates
 * and answers lookups against it. reset drops the singleton, so the next getInstance builds one
 * with no map.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityAllPagesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class BookCityTabsCache {

    private static volatile BookCityTabsCache instance;

    /**
     * Maps tab id to state text. It is null until setTabStates is called, and every reader treats
     * a null map and an empty map alike as having no data.
     */
    private Map<String, String> tabStates;

    public static void reset() {
        instance = null;
    }

    // 单例加锁
    public static synchronized BookCityTabsCache getInstance() {
        if (instance == null) {
            synchronized (BookCityTabsCache.class) {
                if (instance == null) {
                    instance = new BookCityTabsCache();
                }
            }
        }
        return instance;
    }

    private BookCityTabsCache() {

    }


    /**
     * Null or empty new tabs, or null old rows, return without touching the database, so an empty
     * input never wipes the stored list. Otherwise every stored row is deleted and replaced. For
     * example, old rows {a:0, b:1} and new tabs [a, c] store a with state 0 and c with the default
     * state 1, and b is dropped.
     */
    public static void saveTabs(List<BookCityAllPagesBean.DataBean.TablistBean> items, List<BookCityTabsInfo> oldItems) {
        if (items == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        if (oldItems == null) {
            return;
        }
        Gson gson = new Gson();
        Map<String, Integer> oldTabsMap = new HashMap<>();
        // If the old rows repeat a tab id, the later row's state wins.
        for (BookCityTabsInfo bookCityTabsInfo : oldItems) {
            oldTabsMap.put(bookCityTabsInfo.getTabId(), bookCityTabsInfo.getTabState());
        }
        List<BookCityTabsInfo> resultList = new ArrayList<>();
        for (BookCityAllPagesBean.DataBean.TablistBean tablistBean : items) {
            BookCityTabsInfo item = new BookCityTabsInfo();
            // Null entries are skipped, so resultList can end up shorter than items.
            if (tablistBean == null) {
                continue;
            }
            item.setTabId(tablistBean.get_id());
            item.setTabTitle(tablistBean.getTitle());
            item.setTabAlias(tablistBean.getAlias());
            item.setTabType(tablistBean.getTabtype());
            item.setTabOrder(tablistBean.getOrder());
            if (tablistBean.isCanEdit()) {
                item.setTabCanEdit(1);
            } else {
                item.setTabCanEdit(0);
            }
            // The promotion is stored as JSON text, or as an empty string when it is absent.
            item.setTabPromotion(tablistBean.getPromotion() != null ? NBSGsonInstrumentation.toJson(gson, tablistBean.getPromotion()) : "");
            Integer stateInValue = oldTabsMap.get(tablistBean.get_id());
            if (stateInValue != null) {
                item.setTabState(stateInValue);
            } else {
                item.setTabState(1);
            }
            resultList.add(item);
        }
        // The delete runs even when every new tab was null, which leaves the table empty.
        BookCityTabsInfoHelper.getInstance().deleteAll();
        if (resultList.size() > 0) {
            BookCityTabsInfoHelper.getInstance().addList(resultList);
        }
    }

    public String getTabState(String tabId) {
        if (tabStates == null) {
            return null;
        }
        if (tabStates.size() == 0) {
            return null;
        }
        return tabStates.get(tabId);
    }

    public Map<String, String> getTabStates() {
        return tabStates;
    }

    /**
     * Returns true as soon as any non-null tab in the list has an entry in the state map. It
     * returns false for a null or empty map, an empty list, or when no tab matches.
     */
    public boolean hasTabState(List<BookCityTabsInfo> bookCityTabsInfos) {
        if (tabStates == null) {
            return false;
        }
        if (tabStates.size() == 0) {
            return false;
        }
        if (cn.jzvd.Utils.isEmpty(bookCityTabsInfos)) {
            return false;
        }
        for (BookCityTabsInfo tabsInfo : bookCityTabsInfos) {
            if (tabsInfo == null) {
                continue;
            }
            String tabState = tabStates.get(tabsInfo.getTabId());
            if (tabState == null) {
                continue;
            }
            return true;
        }
        return false;
    }

    public void setTabStates(Map<String, String> tabStates) {
        this.tabStates = tabStates;
    }
}
