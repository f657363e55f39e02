/*
 * Gives an activity a presenter plus toolbar and night-theme helpers, all of which the subclass
 * fills in initInject. After NormalActivity inflates the layout, onViewCreated injects, reads
 * intent data, gives the toolbar to mToolbarHelper, applies the theme, runs initToolbar and
 * attaches the presenter; onDestroy undoes the presenter and theme steps.
 */
package com.android.zhuishushenqi.base;

import com.android.base.BasePresenter;
import com.android.base.BaseView;
import com.android.cache.ActivityCacheManager;

/**
 * Activity基类 定义一些通用的接口和属性
 */
public abstract class BaseActivity<T extends BasePresenter> extends NormalActivity implements BaseView {

    public T mPresenter;
    protected ToolBarHolder mToolbarHelper;
    protected NightThemeHelper mThemeHelper;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // initInject has to set mPresenter, mToolbarHelper and, unless hasCustomerTheme is true,
        // mThemeHelper, because none of them is null-checked below.
        initInject();
        initIntentData();
        initInjectObjects();
        initToolbar(mToolbarHelper);
        mPresenter.attachView(this);
    }

    protected abstract void initInject();

    private void initInjectObjects() {
        mToolbarHelper.setToolBar(mToolBar);
        // The same hasCustomerTheme test guards unregisterThemeReceiver in onDestroy, so both
        // sides stay paired.
        if (!hasCustomerTheme()) {
            mThemeHelper.applyTheme(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops this activity's entry from ActivityCacheManager, keyed by its hashCode.
        ActivityCacheManager.remove(this.hashCode());
    }

    protected void initIntentData() {
    }

    protected boolean hasCustomerTheme() {
        return false;
    }

    /**
     * 初始化toolbar
     */
    protected abstract void initToolbar(ToolBarHolder helper);

    @Override
    public void showErrorMsg(int code, String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        if (!hasCustomerTheme()) {
            mThemeHelper.unregisterThemeReceiver(this);
        }
        super.onDestroy();
    }
}
