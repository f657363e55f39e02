package com.sollalix.zhuishushenqi.api.matcher;

import com.sollalix.zhuishushenqi.chapter.content.ChapterConstants;

/**
 * Tells whether a request URL is one whose errors are recorded: match returns the chapter path
 * the URL contains, or null when it contains none.
 */
public class UrlMatcher {
    private static final UrlMatcher INSTANCE = new UrlMatcher();

    public static UrlMatcher getInstance() {
        return INSTANCE;
    }

    public String match(String url) {
        if (url == null) {
            return null;
        }
        for (String path : ChapterConstants.CHAPTER_PATHS) {
            if (url.contains(path)) {
                return path;
            }
        }
        return null;
    }
}
