// Stand-in for Huawei HMS tasks: called when a task succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
