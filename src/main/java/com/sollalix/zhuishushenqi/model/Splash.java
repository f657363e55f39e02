package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class Splash {
    private String _id;
    private Date end;
    private String img10x16;
    private String img8x16;
    private String img9x16;
    private String insideLink;
    private String link;
    private Date start;

    public Date getEnd() {
        return end;
    }

    public String getImg10x16() {
        return img10x16;
    }

    public String getImg8x16() {
        return img8x16;
    }

    public String getImg9x16() {
        return img9x16;
    }

    public String getInsideLink() {
        return insideLink;
    }

    public String getLink() {
        return link;
    }

    public Date getStart() {
        return start;
    }

    public String get_id() {
        return _id;
    }
}
