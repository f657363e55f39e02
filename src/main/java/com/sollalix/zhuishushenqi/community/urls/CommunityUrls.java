package com.sollalix.zhuishushenqi.community.urls;

import com.sollalix.zhuishushenqi.api.ApiService;

/**
 * Addresses of the community endpoints on the community host. Templates ending in "token=" take
 * the account token appended; the others are filled with String.format in CommunityApi's order.
 */
public class CommunityUrls {
    private static final String HOST = ApiService.COMMUNITY_HOST;

    /** %s user to follow. */
    public static final String FOLLOW_URL = HOST + "/user/%s/follow?token=";
    /** %s user to unfollow. */
    public static final String UNFOLLOW_URL = HOST + "/user/%s/unfollow?token=";
    /** book, sort, start, limit. */
    public static final String BOOK_POSTS_URL = HOST + "/post/by-book?book=%s&sort=%s&start=%d&limit=%d";
    /** book, sort, start, limit. */
    public static final String REVIEW_POSTS_URL = HOST + "/post/review/by-book?book=%s&sort=%s&start=%d&limit=%d";
    /** book, limit, start, sort. */
    public static final String SHORT_REVIEW_POSTS_URL = HOST + "/post/short-review?book=%s&limit=%d&start=%d&sortType=%s";
    public static final String ANSWERS_URL = HOST + "/bookAid/answers";
    public static final String QUESTIONS_URL = HOST + "/bookAid/questions";
    /** %s user. */
    public static final String HOMEPAGE_URL = HOST + "/user/%s/homepage";
    /** %s user. */
    public static final String HOMEPAGE_BOOKSHELF_URL = HOST + "/user/%s/homepage/bookshelf?token=";
    public static final String FORUM_POSTS_URL = HOST + "/post/by-block";
    public static final String FORUM_POSTS_PLAIN_URL = HOST + "/post/by-user";
    /** %s block. */
    public static final String BLOCK_URL = HOST + "/block/%s";
    public static final String PRIVACY_URL = HOST + "/user/privacy?token=";
}
