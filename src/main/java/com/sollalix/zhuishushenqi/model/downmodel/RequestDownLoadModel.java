package com.sollalix.zhuishushenqi.model.downmodel;

public class RequestDownLoadModel {
    private String dirPath;
    private String fileName;

    public RequestDownLoadModel(String p0, String p1, String p2) {
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }
}
