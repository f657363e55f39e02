/*
 * Offers a LinearLayoutManager whose horizontal scrolling can be turned off by a flag, which
 * defaults to true.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BookShelfLinearLayoutManager extends LinearLayoutManager {
    private boolean horizontalScrollEnabled = true;

    public BookShelfLinearLayoutManager(Context context) {
        super(context);
    }

    public BookShelfLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both the flag and the superclass must allow it; with a vertical orientation the
        // superclass already returns false.
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }

}
