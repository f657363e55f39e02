package com.sollalix.zhuishushenqi.model.homebookcity;

import java.util.List;

public class BookVideosBean implements java.io.Serializable {
    private String cover;
    private List<VideoBean> video;

    public String getCover() {
        return cover;
    }

    public List<VideoBean> getVideo() {
        return video;
    }
}
