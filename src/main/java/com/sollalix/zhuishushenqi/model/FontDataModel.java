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

    /**
     * state: 1 not downloaded, 2 on disk, 3 download started, 4 in use; progress is the bytes
     * already downloaded.
     */
    public FontDataModel(String fileName, int state, String downUrl, int draweImage, String size, String showState,
            String fileNameExt, int progress) {
        this.fileName = fileName;
        this.state = state;
        this.downUrl = downUrl;
        this.draweImage = draweImage;
        this.size = size;
        this.showState = showState;
        this.fileNameExt = fileNameExt;
        this.progress = progress;
        this.saveName = fileName + fileNameExt;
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
