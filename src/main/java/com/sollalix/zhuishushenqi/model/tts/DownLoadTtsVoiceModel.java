/*
 * Adds an int download state to TtsVoiceModel. The inherited equals ignores this state and
 * compares only name and engine type.
 */
package com.sollalix.zhuishushenqi.model.tts;

public class DownLoadTtsVoiceModel extends TtsVoiceModel {
    private int downLoadState;

    public int getDownLoadState() {
        return this.downLoadState;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }
}
