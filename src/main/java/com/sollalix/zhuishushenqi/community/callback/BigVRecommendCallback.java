package com.sollalix.zhuishushenqi.community.callback;

import com.android.base.BaseView;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModels;

/**
 * The recommended-users screen as its presenter sees it: it gets the loaded users, or null when
 * the load failed.
 */
public interface BigVRecommendCallback extends BaseView {
    void getRecommendCallBack(BigVRecommendModels models);
}
