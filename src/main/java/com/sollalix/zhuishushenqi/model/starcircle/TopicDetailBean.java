/*
 * Holds a topic detail response: an ok flag and one DataBean with the topic's text, counters,
 * flags, tags, linked books, author and optional video. All four classes are plain getter and
 * setter holders, and none of them implements Serializable. Only BooksBean derives a value,
 * building a cover address from ApiService.IMG_BASE_URL. Unset int counters read 0, unset booleans
 * read false, and unset strings, lists and nested beans read null, so readers must null-check
 * data, user, video, books and tags.
 */
package com.sollalix.zhuishushenqi.model.starcircle;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.util.List;

public class TopicDetailBean {
    private DataBean data;
    private boolean ok;

    /**
     * Topic body. The collected and praised flags are stored apart from collectCount and
     * praiseCount, and no code here links them. A caller that flips a flag must adjust the
     * matching count itself.
     */
    public static class DataBean {
        private String _id;
        private List<BooksBean> books;
        private int collectCount;
        private boolean collected;
        private int commentCount;
        private String content;
        private String cover;
        private String created;
        private String description;
        private int praiseCount;
        private boolean praised;
        private int shareCount;
        /**
         * A list of plain strings; duplicates and order are kept exactly as they were set.
         */
        private List<String> tags;
        private String title;
        private String type;
        private UserBean user;
        private VideoBean video;
        private int viewCount;

        /**
         * One book linked from the topic. The field isSerial is read through isSerial() but
         * written through setSerial. Accessor-based mapping therefore sees a property named
         * serial, while field-based mapping sees isSerial.
         */
        public static class BooksBean {
            private String _id;
            private boolean allowFree;
            private boolean allowMonthly;
            private String author;
            private String cat;
            private String cover;
            private boolean isSerial;
            /**
             * A plain int count with no bounds applied here; an absent value reads 0.
             */
            private int latelyFollower;
            private boolean onShelve;
            private String title;

            public String getAuthor() {
                return this.author;
            }

            public String getCat() {
                return this.cat;
            }

            public String getCover() {
                return this.cover;
            }

            /**
             * Concatenates ApiService.IMG_BASE_URL, getCover() and the fixed suffix "-coverxxl"
             * with no separators. For example, cover "/b/1.jpg" gives the base, then
             * "/b/1.jpg-coverxxl". Because it calls getCover rather than reading the field, a
             * subclass that overrides getCover changes the result. A null cover yields the text
             * "null-coverxxl" after the base.
             */
            public String getFullCover() {
                return ApiService.IMG_BASE_URL + getCover() + "-coverxxl";
            }

            public int getLatelyFollower() {
                return this.latelyFollower;
            }

            public String getTitle() {
                return this.title;
            }

            public String get_id() {
                return this._id;
            }

            public boolean isAllowFree() {
                return this.allowFree;
            }

            public boolean isAllowMonthly() {
                return this.allowMonthly;
            }

            public boolean isOnShelve() {
                return this.onShelve;
            }

            public boolean isSerial() {
                return this.isSerial;
            }

            public void setAllowFree(boolean allowFree) {
                this.allowFree = allowFree;
            }

            public void setAllowMonthly(boolean allowMonthly) {
                this.allowMonthly = allowMonthly;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCat(String cat) {
                this.cat = cat;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setLatelyFollower(int latelyFollower) {
                this.latelyFollower = latelyFollower;
            }

            public void setOnShelve(boolean onShelve) {
                this.onShelve = onShelve;
            }

            public void setSerial(boolean serial) {
                this.isSerial = serial;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        /**
         * Author of the topic. Its commentCount, praiseCount, shareCount and viewCount are
         * separate from the DataBean counters of the same names, and nothing keeps the two sets in
         * step.
         */
        public static class UserBean {
            private String avatar;
            private String backgroundImage;
            private int commentCount;
            private String description;
            private String introduction;
            private String nickname;
            private int praiseCount;
            private int shareCount;
            private boolean subscribed;
            private String tag;
            private int topicCount;
            private String userId;
            private int viewCount;

            /**
             * Returns the stored avatar with no base URL prefix, unlike getFullCover;
             * getBackgroundImage returns its value the same way.
             */
            public String getAvatar() {
                return this.avatar;
            }

            public String getBackgroundImage() {
                return this.backgroundImage;
            }

            public int getCommentCount() {
                return this.commentCount;
            }

            public String getDescription() {
                return this.description;
            }

            public String getIntroduction() {
                return this.introduction;
            }

            public String getNickname() {
                return this.nickname;
            }

            public int getPraiseCount() {
                return this.praiseCount;
            }

            public int getShareCount() {
                return this.shareCount;
            }

            public String getTag() {
                return this.tag;
            }

            public int getTopicCount() {
                return this.topicCount;
            }

            public String getUserId() {
                return this.userId;
            }

            public int getViewCount() {
                return this.viewCount;
            }

            public boolean isSubscribed() {
                return this.subscribed;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public void setShareCount(int shareCount) {
                this.shareCount = shareCount;
            }

            public void setSubscribed(boolean subscribed) {
                this.subscribed = subscribed;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTopicCount(int topicCount) {
                this.topicCount = topicCount;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }
        }

        /**
         * Optional video for the topic; getVideo returns null when none was set. Cover and url are
         * stored as given, without the IMG_BASE_URL prefix that BooksBean.getFullCover adds.
         */
        public static class VideoBean {
            private String cover;
            private int duration;
            private String url;

            public String getCover() {
                return this.cover;
            }

            /**
             * Returns the raw int duration; any conversion for display is left to the caller.
             */
            public int getDuration() {
                return this.duration;
            }

            public String getUrl() {
                return this.url;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean. The result is null if books were never set.
         */
        public List<BooksBean> getBooks() {
            return this.books;
        }

        public int getCollectCount() {
            return this.collectCount;
        }

        public int getCommentCount() {
            return this.commentCount;
        }

        public String getContent() {
            return this.content;
        }

        /**
         * Returns the raw cover value with no base URL added, unlike BooksBean.getFullCover.
         */
        public String getCover() {
            return this.cover;
        }

        /**
         * The created time is kept as a string and is neither parsed nor checked here.
         */
        public String getCreated() {
            return this.created;
        }

        public String getDescription() {
            return this.description;
        }

        public int getPraiseCount() {
            return this.praiseCount;
        }

        public int getShareCount() {
            return this.shareCount;
        }

        /**
         * Like getBooks, returns the live list, or null if it was never set.
         */
        public List<String> getTags() {
            return this.tags;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * type is a free string; no code here limits it to known values.
         */
        public String getType() {
            return this.type;
        }

        /**
         * Null when the data held no user, so callers must check before dereferencing it.
         */
        public UserBean getUser() {
            return this.user;
        }

        public VideoBean getVideo() {
            return this.video;
        }

        public int getViewCount() {
            return this.viewCount;
        }

        public String get_id() {
            return this._id;
        }

        public boolean isCollected() {
            return this.collected;
        }

        public boolean isPraised() {
            return this.praised;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        /**
         * These setters store values as given; a negative count is accepted because nothing here
         * checks ranges.
         */
        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Stores the reference itself, so later changes to the passed UserBean are visible through
         * getUser.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * No code ties data to ok, so data can be null even when isOk returns true.
     */
    public DataBean getData() {
        return this.data;
    }

    public boolean isOk() {
        return this.ok;
    }

    /**
     * Replaces the whole body; passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
