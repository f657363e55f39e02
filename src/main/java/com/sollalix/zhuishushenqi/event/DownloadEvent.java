package com.sollalix.zhuishushenqi.event;

public class DownloadEvent {

    public DownloadEvent(String p0, int p1) {
    }
}
