package com.android.zhuishushenqi.web.toolbar;

/**
 * The title source of a web page's toolbar ({@link WebToolbarController},
 * {@link com.android.zhuishushenqi.h5.toolbar.WebImmersionToolbar}).
 */
public interface ToolbarController {
    /** The page went to the background. */
    void onPause();

    /** Takes the latest title of the page before it is shown. */
    void refreshTitle();

    String getTitle();
}
