/*
 * Reports an HTTP request's outcome: an HttpError or a typed result.
 */
package com.sollalix.zhuishushenqi.v;

import com.sollalix.zhuishushenqi.httputils.HttpError;

public interface HttpCallback<T> {
    void onFailure(HttpError error);

    void onSuccess(T result);
}
