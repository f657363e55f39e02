package com.android.zhuishushenqi.module.buy.readerbuy.payment;

import com.android.base.BaseView;
import com.android.zhuishushenqi.base.BasePresenter;

/**
 * Adds no behaviour of its own. Everything comes from BasePresenter<BaseView>.
 */
public class ReaderBuyBase extends BasePresenter<BaseView> {
}
