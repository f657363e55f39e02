package com.sollalix.zhuishushenqi.model.cartoon;

public class CartoonImages implements java.io.Serializable {
    private ImageChapter chapter;

    public ImageChapter getChapter() {
        return chapter;
    }
}
