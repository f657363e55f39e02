package com.sollalix.zhuishushenqi.model;

public class ThreadBean {
    private long end;
    private long finished;
    private int id;
    private int start;
    private int status;
    private String url;

    public ThreadBean(int id, String url, int start, long end, long finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public ThreadBean() {
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
