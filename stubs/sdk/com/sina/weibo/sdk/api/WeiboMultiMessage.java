// Stand-in for the Weibo 4.x SDK: a Weibo post with text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
