package com.sollalix.zhuishushenqi.ui.category.presenter;

import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.sollalix.zhuishushenqi.ui.category.filter.CategoryFilterState;

/**
 * Hands the category presenters their helper and filter state; the activities call it from
 * initInject before injecting the presenter.
 */
public final class CategoryComponent {

    private CategoryComponent() {
    }

    public static void injectHomeRetrofitHelper(CategoryHomePresenter presenter, CategoryRetrofitHelper helper) {
        presenter.retrofitHelper = helper;
    }

    public static void bindHelper(CategoryCatDetailPresenter presenter, CategoryRetrofitHelper helper) {
        presenter.retrofitHelper = helper;
    }

    public static void bindFilterState(CategoryCatDetailPresenter presenter, CategoryFilterState filterState) {
        presenter.filterState = filterState;
    }

    public static void injectTagRetrofitHelper(CategoryTagDetailPresenter presenter, CategoryRetrofitHelper helper) {
        presenter.retrofitHelper = helper;
    }

    public static void injectTagFilterState(CategoryTagDetailPresenter presenter, CategoryFilterState filterState) {
        presenter.filterState = filterState;
    }
}
