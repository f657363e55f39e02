package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import com.android.base.Presenter;
import com.android.zhuishushenqi.base.BasePresenter;

/**
 * Empty presenter that gives BaseFragment its type and initInject something to inject.
 */
public class MonthlyPresenter extends BasePresenter<Object> implements Presenter {
}
