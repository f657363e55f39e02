/*
 * Records post and comment events in the community area. The five public entry points differ only
 * in event type and in where the book fields come from: passed in, read from a Post's PostBook, or
 * left null. Each of them blanks the failure fields when the action succeeded, then hands
 * everything to the private trackEvent, which writes each value under a fixed key into a fresh
 * AnalyticsContext.
 */
package com.talvavan.analysis.sensors.post;

import com.sollalix.zhuishushenqi.model.Post;
import com.sollalix.zhuishushenqi.model.PostBook;

import analytics.AnalyticsContext;

/**
 * 帖子相关事件
 *
 */

public class SensorsPostEvent {

    // 发帖事件（不带章节序号）
    public static void trackPostWithBook(String review_type, String community_id,
                                         String book_id, String book_name,
                                         Integer chapter_order_num, Boolean is_vip_book,
                                         Boolean is_finish_book, Boolean is_freeread_book,
                                         Boolean is_success, String failed_reason,
                                         String failed_code) {
        // is_success is unboxed here, so it must not be null; on success any failure reason or
        // code from the caller is replaced with empty strings.
        if (is_success) {
            failed_reason = "";
            failed_code = "";
        }

        // chapter_order_num is accepted but passed on as null, matching the note that this post
        // event carries no chapter number.
        trackEvent(EventType.ADD_POST_EVENT, review_type, community_id,
                book_id, book_name, null, is_vip_book,
                is_finish_book, is_freeread_book, is_success, failed_reason,
                failed_code);
    }

    // 发帖事件
    public static void trackPostWithoutBook(String review_type, String community_id,
                                            Boolean is_success, String failed_reason,
                                            String failed_code) {
        if (is_success) {
            failed_reason = "";
            failed_code = "";
        }

        // Events without a book send null for every book field and for the chapter number.
        trackEvent(EventType.ADD_POST_EVENT, review_type, community_id,
                null, null, null, null,
                null, null, is_success, failed_reason,
                failed_code);
    }

    // 评论事件
    public static void trackCommentWithBook(String review_type, String community_id,
                                            String book_id, String book_name,
                                            Integer chapter_order_num, Boolean is_vip_book,
                                            Boolean is_finish_book, Boolean is_freeread_book,
                                            Boolean is_success, String failed_reason,
                                            String failed_code) {
        if (is_success) {
            failed_reason = "";
            failed_code = "";
        }

        // Unlike the post variant, this comment variant forwards chapter_order_num.
        trackEvent(EventType.ADD_COMMENT_EVENT, review_type, community_id,
                book_id, book_name, chapter_order_num, is_vip_book,
                is_finish_book, is_freeread_book, is_success, failed_reason,
                failed_code);
    }

    // 评论事件
    public static void trackCommentWithoutBook(String review_type, String community_id,
                                               Boolean is_success, String failed_reason,
                                               String failed_code) {
        if (is_success) {
            failed_reason = "";
            failed_code = "";
        }

        trackEvent(EventType.ADD_COMMENT_EVENT, review_type, community_id,
                null, null, null, null,
                null, null, is_success, failed_reason,
                failed_code);
    }

    // 评论事件，书籍信息取自帖子
    public static void trackCommentWithPost(String review_type, String community_id,
                                            Post postBean, Boolean is_success,
                                            String failed_reason, String failed_code) {

        if (is_success) {
            failed_reason = "";
            failed_code = "";
        }

        // A missing post, or a post without a book, falls back to the same null book fields as
        // trackCommentWithoutBook.
        if (postBean == null || postBean.getBook() == null) {

            trackEvent(EventType.ADD_COMMENT_EVENT, review_type, community_id,
                    null, null, null, null,
                    null, null, is_success, failed_reason,
                    failed_code);
        } else {
            PostBook book = postBean.getBook();

            // Book flags are mapped from PostBook: vip from isAllowMonthly, free-read from
            // isAllowFree, and finished as the inverse of isSerial, so a serial book reports
            // is_finish_book as false.
            trackEvent(EventType.ADD_COMMENT_EVENT, review_type, community_id,
                    book.get_id(), book.getTitle(), null, book.isAllowMonthly(),
                    !book.isSerial(), book.isAllowFree(), is_success, failed_reason,
                    failed_code);
        }
    }

    // 组装事件参数
    private static void trackEvent(EventType eventType, String review_type, String community_id,
                                   String book_id, String book_name,
                                   Integer chapter_order_num, Boolean is_vip_book,
                                   Boolean is_finish_book, Boolean is_freeread_book,
                                   Boolean is_success, String failed_reason,
                                   String failed_code) {

        // A new context per call, so no values carry over between events; chapter_order_num goes
        // through the generic put since it is an Integer, the rest through typed putters.
        AnalyticsContext paramBuilder = AnalyticsContext.create();

        paramBuilder.putString("review_type", review_type);
        paramBuilder.putString("community_id", community_id);
        paramBuilder.putString("book_id", book_id);
        paramBuilder.putString("book_name", book_name);
        paramBuilder.put("chapter_order_num", chapter_order_num);
        paramBuilder.putBoolean("is_vip_book", is_vip_book);
        paramBuilder.putBoolean("is_finish_book", is_finish_book);
        paramBuilder.putBoolean("is_freeread_book", is_freeread_book);
        paramBuilder.putBoolean("is_success", is_success);
        paramBuilder.putString("failed_reason", failed_reason);
        paramBuilder.putString("failed_code", failed_code);
    }

    /**
     * 发布事件类型
     */
    public enum EventType {
        /**
         * Used by the three comment methods.
         */
        ADD_COMMENT_EVENT,
        /**
         * Used by the two post methods.
         */
        ADD_POST_EVENT
    }

}
