/*
 * Holds search autocomplete results: a main keyword list, a second list of other keywords, a
 * divider index between them and an ok flag. getAllKeywords merges the two lists into one, and
 * OtherKeywordsBean marks every entry that came from the second list by always reporting the tag
 * "qks".
 */
package com.sollalix.zhuishushenqi.model.search;

import cn.jzvd.Utils;

import java.util.Iterator;
import java.util.List;

public class SearchAutoSuggestResult {
    private List<KeywordsBean> keywords;
    private List<OtherKeywordsBean> otherkeywords;
    private int otherIndex; //上面keyword和下面otherkeyword的分割线
    private boolean ok;

    /**
     * Works on the keywords list in place: it first drops null items and items tagged "cat", then
     * inserts all other keywords at the divider. The stored list must therefore be mutable, and
     * getKeywords afterward returns the merged contents too.
     */
    public List<KeywordsBean> getAllKeywords() {
        // If Utils.isEmpty holds for either list, keywords is returned unchanged, without filtering or
        // merging.
        if (Utils.isEmpty(keywords) || Utils.isEmpty(otherkeywords)) {
            return keywords;
        }
        if (keywords != null) {
            final Iterator<KeywordsBean> ite = keywords.iterator();
            while (ite.hasNext()) {
                KeywordsBean item = ite.next();
                if (item == null || "cat".equals(item.getTag())) { //排除空项和tag为cat的项
                    ite.remove();
                }
            }
        }
        // The index is clamped to the range 0 to size after filtering. With five items left,
        // otherIndex 3 inserts at 3, otherIndex 8 appends at 5, and otherIndex -2 inserts at the
        // front. Removed items are not counted, so filtering can shift where the divider lands.
        int index = Math.min(keywords.size(), Math.max(otherIndex, 0));
        // OtherKeywordsBean extends KeywordsBean, so the other list fits into List<KeywordsBean>,
        // and each inserted item still reports the tag "qks".
        keywords.addAll(index, otherkeywords);
        return keywords;
    }

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<KeywordsBean> keywords) {
        this.keywords = keywords;
    }

    public int getOtherIndex() {
        return otherIndex;
    }

    public void setOtherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
    }

    public List<OtherKeywordsBean> getOtherkeywords() {
        return otherkeywords;
    }

    public void setOtherkeywords(List<OtherKeywordsBean> otherkeywords) {
        this.otherkeywords = otherkeywords;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * One suggestion entry; every field is a plain string with a matching getter and setter.
     */
    public static class KeywordsBean {
        private String text;
        private String tag;
        private String gender;
        private String major;
        private String minor;
        private String url;
        private String contentType;
        private String id;
        private String author;

        private String alias;
        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAuthor() {
            return author;
        }

        public String getContentType() {
            return contentType;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getMajor() {
            return major;
        }

        public String getMinor() {
            return minor;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setMinor(String minor) {
            this.minor = minor;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Whatever value the inherited tag field holds, getTag reports "qks" and setTag ignores its
     * argument, so these entries stay distinguishable after merging and are never removed by the
     * "cat" filter.
     */
    public static class OtherKeywordsBean extends KeywordsBean{
        public OtherKeywordsBean() {
        }

        /**
         * 固定返回qks
         */
        @Override
        public String getTag() {
            return "qks";
        }

        @Override
        public void setTag(String tag) {
            //不处理
        }

        @Override
        public String toString() {
            // Reads fields through the getters, so tag always prints as "qks"; alias is not
            // included.
            return "OtherKeywordsBean{" +
                "text='" + getText() + '\'' +
                ", tag='" + getTag() + '\'' +
                ", gender='" + getGender() + '\'' +
                ", major='" + getMajor() + '\'' +
                ", minor='" + getMinor() + '\'' +
                ", url='" + getUrl() + '\'' +
                ", contentType='" + getContentType() + '\'' +
                ", id='" + getId() + '\'' +
                ", author='" + getAuthor() + '\'' +
                '}';
        }
    }
}
