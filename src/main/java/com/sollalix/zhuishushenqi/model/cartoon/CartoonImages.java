package com.sollalix.zhuishushenqi.model.cartoon;

public class CartoonImages {
    private ImageChapter chapter;

    public ImageChapter getChapter() {
        return chapter;
    }
}
