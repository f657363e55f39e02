/*
 * Callbacks a category list screen implements, matching the detail screen's set. It adds a
 * callback that reports a total count, and it passes book lists with a continueLoad flag instead
 * of an append flag.
 */
package com.sollalix.zhuishushenqi.ui.category.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;

import java.util.List;

public interface CategoryListView extends BaseView{
    void onPageLoaded(int page);

    void onPageChanged(int tag);

    void showMessage(String message);

    void onSortChanged(int state);

    void showEmpty();

    void showFilterConditions(int type, List<FilterCondition> filters);

    void onTotalLoaded(int total);

    void showBooks(List<CategoryDetailModel.BooksBean> books,boolean continueLoad);
}
