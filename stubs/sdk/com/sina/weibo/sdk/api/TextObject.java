// Stand-in for the Weibo 4.x SDK: the text part of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String title;
    public String text;
    public String actionUrl;
}
