package com.sollalix.sdk.aip.core.model;

/**
 * The size an ad is rendered at, in pixels; a width of 0 or less means the screen width.
 */
public class AdSize {
    private final int adWidth;
    private final int adHeight;

    public AdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
