/*
 * Keeps one lazily built MessageApiManager, a BaseRetrofitHelper typed to MessageApis whose host
 * is MessageApis.HOST.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.message.MessageApis;

public class MessageApiManager extends BaseRetrofitHelper<MessageApis> {
    private static MessageApiManager instance;

    MessageApiManager() {
    }

    /**
     * The second null test inside the lock stops a thread that waited for the lock from replacing
     * an object another thread just built.
     */
    public static MessageApiManager getInstance() {
        if (instance == null) {
            synchronized (MessageApiManager.class) {
                if (instance == null) {
                    instance = new MessageApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return MessageApis.HOST;
    }
}
