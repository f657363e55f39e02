/*
 * Holds one book-city tab's settings along with its promotion data, kept as raw JSON text in
 * tabPromotion. setPagePromotion parses that text into a BookCitySinglePagePromotion and caches it
 * in mPagePromotion, which getPagePromotion returns. getPagePromotion therefore returns null until
 * setPagePromotion has run on a non-empty string. Changing tabPromotion afterwards does not
 * refresh the cached object.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import com.sollalix.zhuishushenqi.model.homebookcity.BookCitySinglePagePromotion;
import com.sollalix.zhuishushenqi.util.JsonUtils;

public class BookCityTabsInfo {
    private String tabAlias;
    private int tabCanEdit;
    private String tabId;
    private int tabOrder;
    /**
     * 后端返回的json字符串，解析为BookCitySinglePagePromotion对象。
     */
    private String tabPromotion;
    private int tabState;
    private String tabTitle;
    private int tabType;
    /**
     * Parsed form of tabPromotion. Only setPagePromotion assigns it, and neither the constructor
     * nor setTabPromotion touches it.
     */
    private BookCitySinglePagePromotion mPagePromotion;

    /**
     * The argument order differs from the field declaration order: tabType comes before tabOrder,
     * and tabState comes before tabPromotion.
     */
    public BookCityTabsInfo(String tabId, String tabTitle, String tabAlias, int tabType, int tabOrder, int tabCanEdit, int tabState, String tabPromotion) {
        this.tabId = tabId;
        this.tabTitle = tabTitle;
        this.tabAlias = tabAlias;
        this.tabType = tabType;
        this.tabOrder = tabOrder;
        this.tabCanEdit = tabCanEdit;
        this.tabState = tabState;
        this.tabPromotion = tabPromotion;
    }

    public BookCityTabsInfo() {
    }

    /**
     * Returns the cached parse result, which stays null if setPagePromotion was never called or
     * found null or "".
     */
    public BookCitySinglePagePromotion getPagePromotion() {
        return this.mPagePromotion;
    }

    public String getTabAlias() {
        return this.tabAlias;
    }

    public int getTabCanEdit() {
        return this.tabCanEdit;
    }

    public String getTabId() {
        return this.tabId;
    }

    public int getTabOrder() {
        return this.tabOrder;
    }

    public String getTabPromotion() {
        return this.tabPromotion;
    }

    public int getTabState() {
        return this.tabState;
    }

    public String getTabTitle() {
        return this.tabTitle;
    }

    public int getTabType() {
        return this.tabType;
    }

    /**
     * True only for tabType 2 or 4. For example, 3 gives false.
     */
    public boolean isVipTab() {
        return this.tabType == 2 || this.tabType == 4;
    }

    /**
     * Takes no argument and parses the current tabPromotion. For null or "", the previously cached
     * value is kept unchanged.
     */
    public void setPagePromotion() {
        if (tabPromotion != null && !tabPromotion.isEmpty()) {
            mPagePromotion = JsonUtils.fromJson(tabPromotion, BookCitySinglePagePromotion.class);
        }
    }

    public void setTabAlias(String tabAlias) {
        this.tabAlias = tabAlias;
    }

    public void setTabCanEdit(int tabCanEdit) {
        this.tabCanEdit = tabCanEdit;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    /**
     * Replaces only the JSON text. Call setPagePromotion again to rebuild the cached object.
     */
    public void setTabPromotion(String tabPromotion) {
        this.tabPromotion = tabPromotion;
    }

    public void setTabState(int tabState) {
        this.tabState = tabState;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
