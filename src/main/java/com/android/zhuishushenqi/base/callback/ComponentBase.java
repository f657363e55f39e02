package com.android.zhuishushenqi.base.callback;

/**
 * Common type of the app's callback interfaces; NetworkClient hands out its component as this
 * type.
 */
public interface ComponentBase {
}
