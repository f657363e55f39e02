package com.android.zhuishushenqi.apimanager;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.httpcore.api.book.NodeBookApis;

public class NodeApiClient extends BaseRetrofitHelper<NodeBookApis> {
    private static NodeApiClient instance;

    NodeApiClient() {
    }

    public static NodeApiClient getInstance() {
        if (instance == null) {
            synchronized (NodeApiClient.class) {
                if (instance == null) {
                    instance = new NodeApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getRequestHost() {
        return NodeBookApis.HOST;
    }
}
