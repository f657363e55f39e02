// Stand-in for Huawei HMS tasks: called when a task fails.
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception exception);
}
