package com.sollalix.zhuishushenqi.model.baseweb;

import com.talvavan.analysis.sensors.model.H5BookExposureBean;

public class JumpEntity {
    private String _id;
    private String code;
    private String jumpType;
    private String keyword;
    private String link;
    private String mobile;
    private int pageStyle;
    private String pageType;
    private H5BookExposureBean sensors;
    private String source;
    private String title;
    private String topicId;
    private boolean transparentTitle;

    public String getCode() {
        return code;
    }

    public String getId() {
        return _id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public String getPageType() {
        return pageType;
    }

    public H5BookExposureBean getSensors() {
        return sensors;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isTransparentTitle() {
        return transparentTitle;
    }
}
