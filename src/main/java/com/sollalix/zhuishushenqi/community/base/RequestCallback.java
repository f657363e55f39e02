/*
 * Receives either the typed result of an asynchronous request or a failure message.
 */
package com.sollalix.zhuishushenqi.community.base;

public interface RequestCallback<T> {
    void onFailure(String message);

    void onSuccess(T t);
}
