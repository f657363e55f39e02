package com.sollalix.zhuishushenqi.model.downmodel;

public class RequestDownLoadModel {
    private String url;
    private String dirPath;
    private String fileName;

    public RequestDownLoadModel(String dirPath, String fileName, String url) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.url = url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }
}
