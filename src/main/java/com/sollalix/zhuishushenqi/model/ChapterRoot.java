package com.sollalix.zhuishushenqi.model;

public class ChapterRoot {
    private Chapter chapter;

    public Chapter getChapter() {
        return chapter;
    }
}
