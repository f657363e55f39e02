package com.android.zhuishushenqi.base;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.community.CommunityPrimaryApis;

/**
 * Retrofit helper of the community post API (liking reviews and short reviews).
 */
public class ApiManager extends BaseRetrofitHelper<CommunityPrimaryApis> {
    private static ApiManager instance;

    ApiManager() {
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return CommunityPrimaryApis.HOST;
    }
}
