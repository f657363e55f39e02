/*
 * Wraps one URL string, set by the constructor and read via getUrl.
 */
package com.android.zhuishushenqi.starcircle.model;

public class UrlHolder {

    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
