package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import com.android.zhuishushenqi.base.BasePresenter;

/**
 * Adds no behaviour of its own. Everything comes from BasePresenter<Object> and the
 * com.android.base.BasePresenter interface.
 */
public class ReaderBuyBase extends BasePresenter<Object> implements com.android.base.BasePresenter {
}
