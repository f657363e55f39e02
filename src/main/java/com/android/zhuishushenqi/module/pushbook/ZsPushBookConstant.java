package com.android.zhuishushenqi.module.pushbook;

/**
 * Constants of the book push feature.
 */
public class ZsPushBookConstant {

    /**
     * Reordering these constants changes their ordinal() values for any caller that relies on them.
     */
    public static enum PushBookSource {
        READER,
        SEX,
        NORMAL
    }
}
