package com.sollalix.zhuishushenqi.model.homebookcity;

public class VideoBean implements java.io.Serializable {
    private String filepath;
    private String videoType;

    public String getFilepath() {
        return filepath;
    }

    public String getVideoType() {
        return videoType;
    }
}
