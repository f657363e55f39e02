package com.android.zhuishushenqi.web.toolbar;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.community.widget.YJToolBar;

/**
 * Title of a web page's toolbar: the title the page was opened with, else the title the page
 * reports itself ({@link #setPageTitle}).
 */
public class ToolbarTitleController implements ToolbarController {
    private final YJToolBar toolBar;
    private final String fixedTitle;
    private String pageTitle;
    private String title;

    public ToolbarTitleController(YJToolBar toolBar, String title) {
        this.toolBar = toolBar;
        this.fixedTitle = title;
        this.title = title;
    }

    /** The title the loaded page reported (WebChromeClient.onReceivedTitle). */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public void onPause() {
        // The page may change its title while away; the next refresh reads it again.
        title = fixedTitle;
    }

    @Override
    public void refreshTitle() {
        if (TextUtils.isEmpty(fixedTitle) && !TextUtils.isEmpty(pageTitle)) {
            title = pageTitle;
        }
        if (toolBar != null) {
            // The web toolbars draw the title in their own views.
            toolBar.hideGravityTitle();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }
}
