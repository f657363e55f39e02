/*
 * Keeps one lazily built MessageCommentApiManager, a BaseRetrofitHelper typed to
 * MessageCommentApis whose host is the MessageCommentApis.HOST constant.
 */
package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.message.MessageCommentApis;

public class MessageCommentApiManager extends BaseRetrofitHelper<MessageCommentApis> {
    private static MessageCommentApiManager instance;

    MessageCommentApiManager() {
    }

    /**
     * Only the caller that still finds instance null while holding the class lock constructs it;
     * every other caller gets the stored object.
     */
    public static MessageCommentApiManager getInstance() {
        if (instance == null) {
            synchronized (MessageCommentApiManager.class) {
                if (instance == null) {
                    instance = new MessageCommentApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        // Reads the host from the Apis interface, so it stays in step with whatever
        // MessageCommentApis declares.
        return MessageCommentApis.HOST;
    }
}
