/*
 * Static setters that write a presenter, toolbar helper or theme helper directly into the fields
 * of a BaseActivity or BaseFragment, so a subclass's initInject can fill them before onViewCreated
 * or processBeforeAnything reads them.
 */
package com.android.zhuishushenqi.base;

import com.android.base.BasePresenter;
import com.android.zhuishushenqi.base.BaseActivity;

public final class BaseActivityMembersInjector<T extends BasePresenter> {

    public static <T extends BasePresenter> void injectPresenter(BaseActivity<T> instance, T mPresenter) {
        instance.mPresenter = mPresenter;
    }

    /**
     * The only setter here for fragments; BaseFragment has no toolbar or theme helper fields to
     * fill.
     */
    public static <T extends BasePresenter> void injectFragmentPresenter(BaseFragment<T> instance, T mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static <T extends BasePresenter> void injectToolbarHelper(BaseActivity<T> instance, ToolBarHolder mToolbarHelper) {
        instance.mToolbarHelper = mToolbarHelper;
    }

    public static <T extends BasePresenter> void injectThemeHelper(BaseActivity<T> instance, NightThemeHelper mThemeHelper) {
        instance.mThemeHelper = mThemeHelper;
    }
}
