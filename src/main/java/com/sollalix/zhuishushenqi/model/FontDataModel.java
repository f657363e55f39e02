package com.sollalix.zhuishushenqi.model;

public class FontDataModel {
    private String downUrl;
    private int draweImage;
    private String fileName;
    private String fileNameExt;
    private int progress;
    private String saveName;
    private String showState;
    private String size;
    private int state;

    public FontDataModel(String p0, int p1, String p2, int p3, String p4, String p5, String p6, int p7) {
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getDraweImage() {
        return draweImage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameExt() {
        return fileNameExt;
    }

    public int getProgress() {
        return progress;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getShowState() {
        return showState;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
