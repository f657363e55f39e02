/*
 * Shared, stateless flicker-end listener. The private constructor leaves INSTANCE as the only
 * object, and CoverflickerStarter reuses it.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import com.android.zhuishushenqi.module.bookinfo.CoverflickerView;

/**
 * 书籍封面 flicker 监听器的空实现，
 * 在 CoverflickerStarter 中使用
 */
public final class EmptyCoverflickerListener implements CoverflickerView.FlickerEndListener {

    public static final EmptyCoverflickerListener INSTANCE = new EmptyCoverflickerListener();

    private EmptyCoverflickerListener() {
    }
}
