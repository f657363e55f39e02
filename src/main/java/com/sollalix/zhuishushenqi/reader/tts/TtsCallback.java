/*
 * Callback interface with a single no-argument method, onFinish.
 */
package com.sollalix.zhuishushenqi.reader.tts;

public interface TtsCallback {
    void onFinish();
}
