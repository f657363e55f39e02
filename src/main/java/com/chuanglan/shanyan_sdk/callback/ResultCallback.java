/*
 * Callback interface that receives an integer code and a result string.
 */
package com.chuanglan.shanyan_sdk.callback;

public interface ResultCallback {
    public void onResult(int code,String result);
}
