package com.sollalix.zhuishushenqi.model.cartoon;

public class ImageChapter implements java.io.Serializable {
    private String _id;
    private String images;

    public String getId() {
        return _id;
    }

    public String getImages() {
        return images;
    }
}
