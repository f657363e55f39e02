/*
 * Presenter with no members, giving the monthly fragment its BasePresenter type over BaseView.
 */
package com.android.zhuishushenqi.module.buy.readerbuy.monthly;

import com.android.base.BaseView;
import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;

public class MonthlyPresenter extends BasePresenter<BaseView> implements IPresenter {
}
