/*
 * Holds URL templates for the dashen web pages, each made by joining one host string with a page
 * path whose %s slots the caller fills in path order.
 */
package com.android.zhuishushenqi.dashen;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.AppConstants;

public class DashenUrls {

    static {
        // Reads AppConstants so that it is initialized before the URLs are built.
        int initFlag = AppConstants.flag;
    }

    /**
     * Java runs static initializers in textual order, so the block above runs before any of these
     * fields are set.
     */
    public static final String SHARE_URL = AppUtils.concatTwo("https://h5.bookapp.example","/public/dashen/share.html?topicId=%s&packageName=%s");
    public static final String MASTER_URL = AppUtils.concatTwo("https://h5.bookapp.example","/public/dashen/master.html?userId=%s");

    /**
     * Three slots in order: topic id, then the two content-source values.
     */
    public static final String DETAIL_URL = AppUtils.concatTwo("https://h5.bookapp.example",
            "/public/dashen/detail.html?topicId=%s&dashen_content_source1=%s&dashen_content_source2=%s");
    public static final String SUBSCRIBE_URL = AppUtils.concatTwo("https://h5.bookapp.example","/public/dashen/subscribe.html?userid=%s");
    public static final String COMMENT_URL = AppUtils.concatTwo("https://h5.bookapp.example","/public/dashen/comment.html?topicId=%s");
    public static final String COLLECTED_URL = AppUtils.concatTwo("https://h5.bookapp.example","/public/dashen/collected.html?userid=%s");
}
