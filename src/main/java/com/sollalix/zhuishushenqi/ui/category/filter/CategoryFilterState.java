/*
 * Holds the filter options for a category screen. loadFilters builds the price, serial-state,
 * update-time, word-count and sort lists from string-array resources, choosing other arrays when
 * picture is true. Tag filters, category key, gender, book type and the selected filters are set
 * from outside through setters. Getters return the stored lists themselves, so changing an entry
 * changes this state, and each getter returns null until loadFilters or the matching setter has
 * run.
 */
package com.sollalix.zhuishushenqi.ui.category.filter;

import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterState {
    /**
     * 价格
     */
    private List<FilterCondition> priceFilters;

    /**
     * 连载状态
     */
    private List<FilterCondition> stateFilters;


    /**
     * 更新时间
     */
    private List<FilterCondition> updateTimeFilters;

    /**
     * 字数
     */
    private List<FilterCondition> wordCountFilters;

    /**
     * 标签
     */
    private List<FilterCondition> tagFilters;

    /**
     * 标签下的分类
     */
    private String categoryKey;

    /**
     * 性别
     */
    private String gender;

    /**
     * 排序规则
     */
    private List<FilterCondition> sortFilters;

    /**
     * 书籍类型
     */
    private String bookType;

    /**
     * Null until setSelectedFilters is called, since loadFilters never fills this list.
     */
    public List<FilterCondition> getSelectedFilters() {
        return selectedFilters;
    }

    public List<FilterCondition> getPriceFilters() {
        return priceFilters;
    }

    public List<FilterCondition> getStateFilters() {
        return stateFilters;
    }

    public List<FilterCondition> getTagFilters() {
        return tagFilters;
    }

    public List<FilterCondition> getUpdateTimeFilters() {
        return updateTimeFilters;
    }

    public List<FilterCondition> getWordCountFilters() {
        return wordCountFilters;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getGender() {
        return gender;
    }

    public String getBookType() {
        return bookType;
    }

    public List<FilterCondition> getSortFilters() {
        return sortFilters;
    }

    /**
     * Appends a fixed first entry already in SELECTED state (built with the extra true flag), then
     * one CANSELECTED entry per resource string in array order, so the first option is the default
     * choice. The resources come from the context held by AppInfoHolder, which must be available.
     */
    private void addFilterOptions(List<FilterCondition> list, int id) {
        list.add(new FilterCondition(FilterCondition.State.SELECTED, "\u5168\u90e8", true));
        String[] arr = AppInfoHolder.getInstance().getContext().getResources().getStringArray(id);
        for (String item : arr) {
            list.add(new FilterCondition(FilterCondition.State.CANSELECTED, item));
        }
    }

    /**
     * Marks every resource string equal to item as SELECTED and the rest CANSELECTED. For array
     * [a, b, c], item "b" selects b; item "x" or null matches nothing, so the fallback below
     * selects a.
     */
    private void addSortOptions(List<FilterCondition> list, int id, String item) {
        String[] arr = AppInfoHolder.getInstance().getContext().getResources().getStringArray(id);
        boolean isSelect = false;
        for (String s : arr) {
            if (s.equals(item)) {
                list.add(new FilterCondition(FilterCondition.State.SELECTED, s));
                isSelect = true;
            } else {
                list.add(new FilterCondition(FilterCondition.State.CANSELECTED, s));
            }
        }
        if (!isSelect) {
            // get(0) reads the passed list, which loadFilters creates empty just before, so this
            // is the first resource item; an empty array leaves the list empty and get(0) throws
            // IndexOutOfBoundsException.
            FilterCondition filterCondition = list.get(0);
            if (filterCondition != null) {
                filterCondition.setState(FilterCondition.State.SELECTED);
            }
        }
    }

    /**
     * 加载筛选数据列表
     *
     * @param picture 是否是漫画
     * @param sort    默认选中的排列方式
     */
    public void loadFilters(boolean picture, String sort) {
        // Each call creates new lists, dropping any selections made on the previous ones.
        priceFilters = new ArrayList<>();
        if(!picture)/*不是漫画*/{
        addFilterOptions(priceFilters, R.array.category_filter_price_new);}else{
            addFilterOptions(priceFilters,R.array.category_filter_price_picture_new);
        }
        stateFilters = new ArrayList<>();
        addFilterOptions(stateFilters, R.array.category_filter_state_new);
        updateTimeFilters = new ArrayList<>();
        addFilterOptions(updateTimeFilters, R.array.category_filter_update_time);
        if (!picture) {
            wordCountFilters = new ArrayList<>();
            addFilterOptions(wordCountFilters, R.array.category_filter_word_count);
        } else {
            // In picture mode word count gets an empty list rather than null, so callers can still
            // iterate it.
            wordCountFilters = new ArrayList<>();
        }
        sortFilters = new ArrayList<>();
        if (!picture) {
            addSortOptions(sortFilters, R.array.category_sort_title_new, sort);
        } else {
            addSortOptions(sortFilters, R.array.category_sort_title_picture_new, sort);
        }
    }

    /**
     * 筛选选中了的数据
     */
    private List<FilterCondition> selectedFilters;

    public void setSelectedFilters(List<FilterCondition> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public void setTagFilters(List<FilterCondition> tagFilters) {
        this.tagFilters = tagFilters;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
