/*
 * Holds one ad material entry: an integer status, a name and an array of URLs, set and read
 * through plain accessors with no checks.
 */
package com.melnonex.sdk.bidding;

public class AdMaterial {

    private int status;
    private String name;
    private String[] urls;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
