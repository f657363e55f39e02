/*
 * Carries a tag string in a public field that receivers read directly.
 */
package com.sollalix.zhuishushenqi.event;

public class TagEvent {
    public String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }
}
