package com.sollalix.zhuishushenqi.community.activity;

import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.sollalix.zhuishushenqi.bigv.BigVRecommendPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills in the presenter, theme helper and toolbar holder through BaseActivityMembersInjector.
 * Each provider's get() is called once per injection.
 */
public final class BigVRecommendActivity_MembersInjector implements MembersInjector<BigVRecommendActivity> {
    private final Provider<BigVRecommendPresenter> mPresenterProvider;

    private final Provider<NightThemeHelper> mThemeHelperProvider;

    private final Provider<ToolBarHolder> mToolbarHelperProvider;


    public BigVRecommendActivity_MembersInjector(Provider<BigVRecommendPresenter> mPresenterProvider, Provider<NightThemeHelper> mThemeHelperProvider, Provider<ToolBarHolder> mToolbarHelperProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mThemeHelperProvider = mThemeHelperProvider;
        this.mToolbarHelperProvider = mToolbarHelperProvider;
    }

    public static MembersInjector<BigVRecommendActivity> create(Provider<BigVRecommendPresenter> mPresenterProvider, Provider<NightThemeHelper> mThemeHelperProvider, Provider<ToolBarHolder> mToolbarHelperProvider) {
        return new BigVRecommendActivity_MembersInjector(mPresenterProvider, mThemeHelperProvider, mToolbarHelperProvider);
    }

    /**
     * The order is presenter, then theme helper, then toolbar holder, the same as the manual
     * injection in the activity.
     */
    public void injectMembers(BigVRecommendActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.mPresenterProvider.get());
        BaseActivityMembersInjector.injectThemeHelper(instance, this.mThemeHelperProvider.get());
        BaseActivityMembersInjector.injectToolbarHelper(instance, this.mToolbarHelperProvider.get());
    }
}
