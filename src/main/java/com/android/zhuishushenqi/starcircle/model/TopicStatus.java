/*
 * Pairs a visibility flag with a text string. Both are fixed at construction and read through
 * isVisible and getText.
 */
package com.android.zhuishushenqi.starcircle.model;

public class TopicStatus {

    private boolean visible;
    private String text;

    public TopicStatus(boolean visible, String text) {
        this.visible = visible;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }


}
