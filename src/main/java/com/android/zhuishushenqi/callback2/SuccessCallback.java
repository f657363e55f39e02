/*
 * Generic callback that receives a result value of type T on success.
 */
package com.android.zhuishushenqi.callback2;

/**
 * 成功回调
 */
public interface SuccessCallback<T> {

    void onSuccess(T data);

}
