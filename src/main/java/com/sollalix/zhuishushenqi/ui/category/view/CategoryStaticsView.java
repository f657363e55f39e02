/*
 * Callbacks a category statistics screen implements. Through them it receives statistic items,
 * category ids and category names with a picture flag, and it reacts to tab and filter position
 * changes. It also returns its current tab index to the caller.
 */
package com.sollalix.zhuishushenqi.ui.category.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsBaseItemBean;

import java.util.List;

public interface CategoryStaticsView extends BaseView{
    void showStatics(List<CategoryV2StaticsBaseItemBean> list);

    int getTabIndex();

    void showCategoryIds(List<Integer> list);

    void onTabSelected(int position);

    void onFilterChanged(int position);

    void showCategoryNames(List<String> list,boolean isPicture);
}
