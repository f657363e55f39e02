/*
 * Callback that delivers either a typed result or an HttpError.
 */
package com.sollalix.zhuishushenqi.ui.bookapi;

import com.sollalix.zhuishushenqi.httputils.HttpError;

public interface DataCallback<T> {

   void onGetDataFail(HttpError error);

   void onGetDataSuccess(T data);
}
