package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the search screen's drop-down popups (sort, filter, end-page menu): a PopupWindow bound
 * to the screen's context. Subclasses set their own content, size and background.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
