/*
 * Generic base type whose nested callback interface carries either a typed result or an HttpError.
 */
package com.sollalix.zhuishushenqi.ui.coin;

import com.sollalix.zhuishushenqi.httputils.HttpError;

public abstract class CoinRequest<T> {
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(HttpError error);
    }
}
