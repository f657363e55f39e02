/*
 * Carries one title string, fixed at construction and read through getTitle.
 */
package com.sollalix.zhuishushenqi.event;

public class TitleEvent {

    private String title;

    public TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
