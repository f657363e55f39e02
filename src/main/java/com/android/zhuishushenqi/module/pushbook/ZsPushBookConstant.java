package com.android.zhuishushenqi.module.pushbook;

/**
 * Reordering these constants changes their ordinal() values for any caller that relies on them.
 */
public enum ZsPushBookConstant$PushBookSource {
    READER,
    SEX,
    NORMAL
}
