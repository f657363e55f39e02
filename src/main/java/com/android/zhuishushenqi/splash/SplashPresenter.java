/*
 * Presenter with no behaviour of its own; initInject creates and injects one.
 */
package com.android.zhuishushenqi.splash;

import com.android.base.BaseView;
import com.android.base.IPresenter;
import com.android.zhuishushenqi.base.BasePresenter;

public class SplashPresenter extends BasePresenter<BaseView> implements IPresenter {

    public SplashPresenter() {
    }
}
