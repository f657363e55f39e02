/*
 * HTTP callback, raw-typed, that also receives progress as current and total counts.
 */
package com.sollalix.zhuishushenqi.v;

public interface ProgressCallback extends HttpCallback {
    void onProgress(long current, long total);
}
