/*
 * Immutable message carrying a download's model, a type code and a position; tasks, the length
 * fetcher and the service post and receive it on the shared bus.
 */
package com.sollalix.zhuishushenqi.api.download.event;

public class DownloadEvent {

    private Object data;
    private int type;   //-1 下载失败  2 移除任务  6 下载完成  7 下载中  8 暂停  9 开始下载  10 获取文件长度失败
    private int position;
    public DownloadEvent(int type, Object data, int position) {
        this.type = type;
        this.data = data;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

}
