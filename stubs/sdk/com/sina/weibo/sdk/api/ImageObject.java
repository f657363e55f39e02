// Stand-in for the Weibo 4.x SDK: the image part of a Weibo post, as a file path or bytes.
package com.sina.weibo.sdk.api;

public class ImageObject {

    public String imagePath;
    public byte[] imageData;
}
