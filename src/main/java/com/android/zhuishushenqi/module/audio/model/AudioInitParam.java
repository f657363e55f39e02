package com.android.zhuishushenqi.module.audio.model;

/**
 * Where listening starts: the chapter text, the chapter index and the paragraph offset in the
 * text (-1 when unknown).
 */
public class AudioInitParam {
    public final String content;
    public final int chapterIndex;
    public final int itemIndex;

    public AudioInitParam(String content, int chapterIndex, int itemIndex) {
        this.content = content;
        this.chapterIndex = chapterIndex;
        this.itemIndex = itemIndex;
    }

    public AudioInitParam(String content, int chapterIndex) {
        this(content, chapterIndex, -1);
    }
}
