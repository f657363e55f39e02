/*
 * Carries a URL string in a public field that receivers read directly.
 */
package com.sollalix.zhuishushenqi.event;

public class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
