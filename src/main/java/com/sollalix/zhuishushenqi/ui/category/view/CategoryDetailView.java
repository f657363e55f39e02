/*
 * Callbacks a category detail screen implements. They let another component report page loads and
 * changes, sort changes, messages and an empty result. They also hand over filter conditions keyed
 * by an int type and book lists with an append flag.
 */
package com.sollalix.zhuishushenqi.ui.category.view;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.model.category.CategoryDetailModel;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;

import java.util.List;

public interface CategoryDetailView extends BaseView{
    void onPageLoaded(int page);

    void onPageChanged(int tag);

    void showMessage(String message);

    void onSortChanged(int state);

    void showEmpty();

    void showFilterConditions(int type, List<FilterCondition> filters);

    void showBooks(List<CategoryDetailModel.BooksBean> books,boolean append);

}
