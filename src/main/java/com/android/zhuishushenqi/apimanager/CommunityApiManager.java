package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.community.CommunityApis;

/**
 * Retrofit helper of the community API (a book's hot reviews, contacts' books).
 */
public class CommunityApiManager extends BaseRetrofitHelper<CommunityApis> {
    private static CommunityApiManager instance;

    CommunityApiManager() {
    }

    public static CommunityApiManager getInstance() {
        if (instance == null) {
            synchronized (CommunityApiManager.class) {
                if (instance == null) {
                    instance = new CommunityApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return CommunityApis.HOST;
    }
}
