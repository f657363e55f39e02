package com.zenreren.articlesdk.callback;

/**
 * 初始化的操作
 */
public interface InitListener {
    /**
     * 初始化成功后的回调
     */
    void onSuccess();

    /**
     * 初始化失败之后的回调
     */
    void onFailure(String msg);
}
