/*
 * Maps a recommendation response made of an ok flag, a total and a list of books. getData replaces
 * a null list with an empty ArrayList and keeps it, so callers never get null and later calls
 * return that same list. Each book's string getters turn null into an empty string, and the
 * superscript field is read only through two exact-match flag checks.
 */
package com.sollalix.zhuishushenqi.model.search;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

import java.util.ArrayList;
import java.util.List;

//搜索-推荐
public class SearchRecommendModel {

    private boolean ok;
    private int total;
    private List<SearchRecommendBook> data;

    public List<SearchRecommendBook> getData() {
        if (data == null) {
            // The capacity of 2 is only a sizing hint; the new list is stored, so anything a
            // caller adds to it stays in this model.
            data = new ArrayList<>(2);
        }
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOk() {
        return ok;
    }

    public static class SearchRecommendBook {
        private String _id;
        private String title;
        private String author;
        private String superscript;
        private String contentType;
        private String cover;
        /**
         * These follower and retention values are strings here, not numbers, and come back as ""
         * when absent.
         */
        private String latelyFollower;
        private String retentionRatio;
        private String majorCate;
        private String minorCate;
        private String shortIntro;
        private String editorComment;
        private String lastChapter;
        private boolean isSerial;
        private boolean isRecommend;
        private boolean allowMonthly;
        private boolean allowFree;

        public String getAuthor() {
            // Like every string getter below, this returns "" in place of null, so callers need no
            // null check.
            return author == null ? "" : author;
        }

        public String getContentType() {
            return contentType == null ? "" : contentType;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getEditorComment() {
            return editorComment == null ? "" : editorComment;
        }

        public String getLastChapter() {
            return lastChapter == null ? "" : lastChapter;
        }

        public String getLatelyFollower() {
            return latelyFollower == null ? "" : latelyFollower;
        }

        public String getMajorCate() {
            return majorCate == null ? "" : majorCate;
        }

        public String getMinorCate() {
            return minorCate == null ? "" : minorCate;
        }

        public String getRetentionRatio() {
            return retentionRatio == null ? "" : retentionRatio;
        }

        public String getShortIntro() {
            return shortIntro == null ? "" : shortIntro;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String get_id() {
            return _id == null ? "" : _id;
        }

        public boolean isAllowFree() {
            return allowFree;
        }

        public boolean isAllowMonthly() {
            return allowMonthly;
        }

        public boolean isSerial() {
            return isSerial;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        /**
         * Matches only the exact lowercase value "exclusive"; equals is case-sensitive, so
         * "Exclusive" gives false.
         */
        public boolean isExclusive() {
            return !SystemUtils.AppUtils.isBlank(superscript) && superscript.equals("exclusive");
        }

        /**
         * Same check as isExclusive against "firstlaunch"; at most one of the two can be true for
         * a given superscript.
         */
        public boolean isFirstLaunch() {
            return !SystemUtils.AppUtils.isBlank(superscript) && superscript.equals("firstlaunch");
        }
    }
}
