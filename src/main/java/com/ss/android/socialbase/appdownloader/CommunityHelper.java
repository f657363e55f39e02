package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.forum.TintManager;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.RequestBuilder;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.ui.MarkupSpanParser;
import com.zhuishushenqi.R;

import java.util.ArrayList;

import app.info.AppInfoHolder;

/**
 * The app's own community helper: filter labels to the keys the requests send and back, forum
 * block names, post text summaries and image URLs, the "source" extras of the screens a post or
 * book opens, and the plain GET/POST of a request builder.
 *
 * The click and view reports (the report methods) have no event sink in the app, so they record nothing.
 */
public class CommunityHelper {

    private CommunityHelper() {
    }

    private static String keyOf(String[] labels, String[] keys, String label) {
        for (int i = 0; i < labels.length && i < keys.length; i++) {
            if (labels[i].equals(label)) {
                return keys[i];
            }
        }
        return "";
    }

    private static String labelOf(String[] keys, String[] labels, String key) {
        for (int i = 0; i < keys.length && i < labels.length; i++) {
            if (keys[i].equals(key)) {
                return labels[i];
            }
        }
        return null;
    }

    /** Short-review sort label to the sort key. */
    public static String shortReviewSortKey(String label) {
        return keyOf(ForumConstants.hotSortLabels, ForumConstants.hotSortKeys, label);
    }

    /** Book-type label to the type key ("不限类型" is "all"). */
    public static String bookTypeKey(String label) {
        return keyOf(ForumConstants.genreNames, ForumConstants.genreKeys, label);
    }

    /** Review sort label to the sort key. */
    public static String reviewSortKey(String label) {
        return keyOf(ForumConstants.reviewSortLabels, ForumConstants.reviewSortKeys, label);
    }

    /** Title of the book-help tab at index, "-1" outside the tabs. */
    public static String bookHelpTabTitle(int index) {
        String[] titles = AppInfoHolder.getInstance().getContext().getResources().getStringArray(R.array.newbookhelp_tab);
        return index >= 0 && index < titles.length ? titles[index] : "-1";
    }

    /** Classify key to its tab name. */
    public static String classifyName(String classify) {
        if ("all".equals(classify)) {
            return "全部";
        }
        if ("distillate".equals(classify)) {
            return "精品";
        }
        return "-1";
    }

    /** URLs of the image tags of a post's content, in text order. */
    public static ArrayList<String> imageUrls(String content) {
        ArrayList<String> urls = new ArrayList<>();
        for (MarkupSpanParser.ImageTag tag : new MarkupSpanParser().parseImageTags(content)) {
            urls.add(tag.getUrl());
        }
        return urls;
    }

    /** Forum block key to the block's name; book-help questions and answers are in "help". */
    public static String blockName(String block) {
        if ("short_review".equals(block)) {
            block = "review";
        } else if ("question".equals(block) || "answer".equals(block)) {
            block = "help";
        }
        String name = labelOf(DiscussSummary.PostState, ForumConstants.categoryNames, block);
        return name == null ? "-1" : name;
    }

    /** Sort key to its label. */
    public static String sortLabel(String sort) {
        String label = labelOf(ForumConstants.commentSortKeys, ForumConstants.commentSortLabels, sort);
        if (label == null) {
            label = labelOf(ForumConstants.reviewSortKeys, ForumConstants.reviewSortLabels, sort);
        }
        if (label == null) {
            label = labelOf(ForumConstants.hotSortKeys, ForumConstants.hotSortLabels, sort);
        }
        return label == null ? "-1" : label;
    }

    /** A list's summary of a post's text: without its {{...}} image and book tags, the first maxLength characters ("" for null). */
    public static String textSummary(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        text = text.replaceAll("\\{\\{.+?\\}\\}", "").trim();
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Type key to its label. */
    public static String typeLabel(String type) {
        String label = labelOf(ForumConstants.genreKeys, ForumConstants.genreNames, type);
        return label == null ? "-1" : label;
    }

    public static void putPostSource(Intent intent, String module, String positionId, String directPath) {
        intent.putExtra("extra_post_source_module", module);
        intent.putExtra("extra_post_source_position_id", positionId);
        intent.putExtra("extra_post_source_direct_path", directPath);
    }

    /** A book opened from a post: its place in the list and the post it was in. */
    public static void putBookFromPostSource(Intent intent, int position, String postId, String positionId) {
        putBookFromListSource(intent, position, positionId);
        intent.putExtra("extra_book_exposure_question_title", postId);
    }

    /** A book opened from a list, at position. */
    public static void putBookFromListSource(Intent intent, int position, String positionId) {
        intent.putExtra("extra_post_source_position_id", positionId);
        intent.putExtra("extra_book_exposure_position_index", String.valueOf(position));
    }

    public static void putPostPositionAndPath(Intent intent, String positionId, String directPath) {
        intent.putExtra("extra_post_source_position_id", positionId);
        intent.putExtra("extra_post_source_direct_path", directPath);
    }

    public static void sendGet(RequestBuilder builder) {
        builder.setMethod(HttpRequestMethod.GET);
        HttpManager.getInstance().execute2(builder.build());
    }

    public static void sendPost(RequestBuilder builder) {
        builder.setMethod(HttpRequestMethod.POST);
        HttpManager.getInstance().execute2(builder.build());
    }

    /** Gives the status bar of a community screen the app's colour. */
    public static void tintStatusBar(Activity activity, TintManager tintManager) {
        tintManager.setStatusBarTintColor(activity.getResources().getColor(R.color.main_tab_sel_color));
    }

    /** Answer opened. */
    public static void reportAnswerOpened(String answerId) {
    }

    /** Answer or post upvoted. */
    public static void reportUpvoted(String id) {
    }

    /** Question followed ("1") or unfollowed ("0"). */
    public static void reportQuestionFollow(String questionId, String followed) {
    }

    /** Question opened from a list at position. */
    public static void reportListQuestionOpened(String questionId, int position, String positionId) {
    }

    /** Question opened. */
    public static void reportQuestionOpened(String questionId, String type, String positionId) {
    }

    /** Review opened. */
    public static void reportReviewOpened(String reviewId, String positionId) {
    }

    /** Post opened from a block list. */
    public static void reportBlockPostOpened(String postId, String block, String page, String tab, String module, String positionId, int position) {
    }

    /** Post liked. */
    public static void reportPostLiked(String postId, String liked) {
    }

    /** Community tab shown. */
    public static void reportCommunityTabShown(String tab) {
    }

    /** Book-help tab shown. */
    public static void reportBookHelpTabShown(int tabIndex) {
    }

    /** Post opened. */
    public static void reportPostOpened(String postId, String positionId) {
    }

    /** Post shown in a block list. */
    public static void reportBlockPostShown(String postId, String block, String page, String tab, String module, String positionId, int position) {
    }

    /** Answer detail shown. */
    public static void reportAnswerDetailShown(String answerId) {
    }
}
