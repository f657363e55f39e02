/*
 * Two-outcome callback: onError receives an HttpError, onSuccess the typed result.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import com.sollalix.zhuishushenqi.httputils.HttpError;

public interface RedPackageCallback<T> {
    void onError(HttpError arg0);

    void onSuccess(T data);
}
