/*
 * Builds three web addresses once, when the class loads, by joining a fixed host with fixed paths:
 * an explore page with a youth-mode query and two FAQ detail pages.
 */
package com.sollalix.zhuishushenqi.teenagermode;

import com.sollalix.zhuishushenqi.AppConstants;

public class TeenagerUrls {

    public static final String EXPLORE_URL;

    public static final String FAQ_HELP3_URL;

    public static final String FAQ_HELP662_URL;

    static {
        StringBuilder builder = new StringBuilder();
        int mode = AppConstants.flag;
        EXPLORE_URL = app.util.AppUtils.appendTwoStrings(builder, "https://h5.novelreader.example", "/v2/explore2.html?id=03261b9e55da4e1295110e389ee96471&posCode=B1&youthModel=true");
        // This help page is the one opened by the change-phone link in TeenagerModeManager's
        // bind-phone dialog.
        FAQ_HELP3_URL = app.util.AppUtils.concatTwo("https://h5.novelreader.example", "/public/faq/detail.html?helpid=3");
        FAQ_HELP662_URL = app.util.AppUtils.concatTwo("https://h5.novelreader.example", "/public/faq/detail.html?helpid=662");
    }

}
