/*
 * Wraps a single title string, set once by the constructor and read via getTitle.
 */
package com.android.zhuishushenqi.starcircle.model;

public class TitleHolder {

    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
