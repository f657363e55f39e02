package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.sms.SmsApis;

/**
 * Retrofit helper of the SMS API (code sending and its configuration), used by the login
 * validators.
 */
public class ApiManager extends BaseRetrofitHelper<SmsApis> {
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
        return SmsApis.HOST;
    }
}
