/*
 * Keeps one lazily built InviteApiManager, a BaseRetrofitHelper typed to InviteApis with a fixed
 * literal host.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.coin.InviteApis;

public class InviteApiManager extends BaseRetrofitHelper<InviteApis> {
    private static InviteApiManager instance;

    InviteApiManager() {
    }

    /**
     * After the first successful build, every call returns the same stored object without taking
     * the class lock.
     */
    public static InviteApiManager getInstance() {
        if (instance == null) {
            synchronized (InviteApiManager.class) {
                if (instance == null) {
                    instance = new InviteApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        // A literal rather than an InviteApis constant, so changing the host means editing this
        // line.
        return "https://activitynew.reader.example";
    }
}
