/*
 * Callback that receives either a typed result or a failure message.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(String msg);
}
