package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.community.TopicApis;

/**
 * The topic ("dashen") API of the community host.
 */
public class TopicApiProvider extends BaseRetrofitHelper<TopicApis> {
    private static TopicApiProvider instance;

    TopicApiProvider() {
    }

    public static TopicApiProvider getInstance() {
        if (instance == null) {
            synchronized (TopicApiProvider.class) {
                if (instance == null) {
                    instance = new TopicApiProvider();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return TopicApis.HOST;
    }
}
