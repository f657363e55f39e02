package com.sollalix.zhuishushenqi.model.baseweb;

public class ShareEntrty {
    private String content;
    private String from;
    private String icon;
    private String link;
    private int sharePlatform;
    private String share_id;
    private String share_position;
    private String title;
    private String trackKey;

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }

    public String getShare_id() {
        return share_id;
    }

    public String getShare_position() {
        return share_position;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackKey() {
        return trackKey;
    }
}
