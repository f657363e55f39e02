/*
 * Fragment base that, in processBeforeAnything from BaseFragment2, lets the subclass inject its
 * presenter and attaches this view to it, then detaches it in onDestroyView. Unlike BaseActivity,
 * a null presenter is allowed in both places.
 */
package com.android.zhuishushenqi.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.base.BasePresenter;
import com.android.base.BaseView;

/**
 * fragment基类 定义一些fragment中常用的一些属性和方法
 *
 */
public abstract class BaseFragment<T extends BasePresenter> extends BaseFragment2 implements BaseView {

    public T mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void processBeforeAnything() {
        // initInject runs before the presenter check, so injection must set mPresenter here for
        // attachView to be called.
        initInject();
        if(mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract void initInject();

    @Override
    public void showErrorMsg(int code, String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onDestroyView() {
        if(mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroyView();
    }

    /**
     * Gives the runtime class's simple name; a subclass overrides it for another title.
     */
    public String getSensorTitle() {
        return getClass().getSimpleName();
    }
}
