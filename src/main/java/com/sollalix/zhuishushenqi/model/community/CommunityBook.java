package com.sollalix.zhuishushenqi.model.community;

public class CommunityBook implements java.io.Serializable {
    public String _id;
    public String author;
    private String cover;
    public String majorCate;
    public String title;

    public String getCover() {
        return cover;
    }
}
