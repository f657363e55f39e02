/*
 * Holds a response's ok flag and its list of Voice entries, with getters only.
 */
package com.android.zhuishushenqi.module.audio.model;

import java.util.List;

public class VoiceResponseModel {

    private List<Voice> data;
    private boolean ok;

    public List<Voice> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

}
