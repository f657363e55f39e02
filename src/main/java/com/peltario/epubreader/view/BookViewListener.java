package com.peltario.epubreader.view;

import android.widget.LinearLayout;

/**
 * What the page view asks of the engine around it: the menu on a tap, and the cover page view.
 */
public interface BookViewListener {
    void onScreenTap();

    LinearLayout getCoverView();
}
