/*
 * Reports an outcome as an untyped error object or a typed result.
 */
package com.sollalix.zhuishushenqi.v;

public interface ResultCallback<T> {
    void onError(Object error);

    void onSuccess(T result);
}
