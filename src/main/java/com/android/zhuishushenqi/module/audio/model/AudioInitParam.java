package com.android.zhuishushenqi.module.audio.model;

public class AudioInitParam {

    public AudioInitParam(String p0, int p1, int p2) {
    }

    public AudioInitParam(String p0, int p1) {
    }
}
