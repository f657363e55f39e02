package com.zenririo.comicsreader.utils;

public class BitmapUtils {

    /** The height an image of imageWidth x imageHeight takes when shown viewWidth wide. */
    public static int getImageH(int imageWidth, int imageHeight, int viewWidth) {
        if (imageWidth <= 0) {
            return imageHeight;
        }
        return (int) ((long) imageHeight * viewWidth / imageWidth);
    }
}
