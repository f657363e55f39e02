/*
 * Callback pair receiving either an HttpError or a typed successful result.
 */
package com.sollalix.zhuishushenqi.ui.popup2;

import com.sollalix.zhuishushenqi.httputils.HttpError;

public interface PopupCallback<T> {

    public void onError(HttpError httpError);

    public void onSuccess(T t);
}
