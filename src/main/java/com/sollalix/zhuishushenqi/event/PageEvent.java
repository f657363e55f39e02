/*
 * Carries one int page, fixed at construction and read through getPage.
 */
package com.sollalix.zhuishushenqi.event;

public class PageEvent {

    private int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
