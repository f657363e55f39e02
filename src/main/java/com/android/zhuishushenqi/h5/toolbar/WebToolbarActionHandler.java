/*
 * Maps the four ACTION_ codes from the web toolbars to work on the host activity and web view.
 * ACTION_SHARE parses data as a ShareEntrty and shares it, ACTION_CUSTOM opens title and data
 * through WebIntentFactory, ACTION_REFRESH reloads the page, and ACTION_FINISH acts as a back
 * press.
 */
package com.android.zhuishushenqi.h5.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.zhuishushenqi.jsbridge.WebJsHelper;
import com.sollalix.zhuishushenqi.model.baseweb.ShareEntrty;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

public class WebToolbarActionHandler implements WebImmersionToolbar.ToolbarActionListener,
        com.android.zhuishushenqi.web.toolbar.WebToolbarController.ToolbarActionListener {
    public static final int ACTION_SHARE = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_CUSTOM = 2;
    public static final int ACTION_FINISH = 3;

    private Activity activity;
    private WebView webView;

    public WebToolbarActionHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Exceptions thrown inside a case are caught there, and an unknown action code does nothing.
     * For ACTION_CUSTOM, data is the URL and title the page title; ACTION_SHARE reads only data,
     * and the other two actions ignore both.
     */
    public void handleAction(String data, String title, int action) {
        switch (action) {
            case ACTION_SHARE:
                try {
                    ShareEntrty share = WebJsHelper.parseJsonObject(data, ShareEntrty.class);
                    WebJsHelper.shareEntry(share, activity);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            case ACTION_CUSTOM:
                try {
                    Intent intent = WebIntentFactory.createWebIntent(activity, title, data);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            case ACTION_REFRESH:
                try {
                    webView.reload();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            case ACTION_FINISH:
                try {
                    activity.onBackPressed();
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;

        }
    }
}
