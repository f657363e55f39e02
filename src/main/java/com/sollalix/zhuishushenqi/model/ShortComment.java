/*
 * Models a page of comment entries: an ok flag, a total and a list of DocsBean. Each entry nests
 * an AuthorBean for the writer and a BookBean for the book, plus content, like count, rating,
 * priority, state and Date-typed times. AuthorBean holds the only logic: it builds a scaled avatar
 * URL from the stored avatar path and a size selector. All other values are plain stored fields,
 * and the primitive ones read 0 or false until set.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.util.Date;
import java.util.List;

public class ShortComment {
    private List<DocsBean> docs;
    private boolean ok;
    /**
     * total is stored as set and is not computed from docs, so it can differ from docs.size(); for
     * example, total can be 40 while docs holds 20 entries.
     */
    private int total;

    public static class DocsBean {
        private AuthorBean author;
        private BookBean book;
        private String content;
        /**
         * created and updated are java.util.Date objects, which are mutable. getUpdated returns
         * the stored object itself, so changing it alters this entry.
         */
        private Date created;
        private int likeCount;
        /**
         * priority is kept as a double while rating and likeCount are ints, so a fractional
         * priority survives.
         */
        private double priority;
        private int rating;
        /**
         * state is a free-form String, and nothing in this class checks it against a set of
         * allowed values.
         */
        private String state;
        private Date updated;
        private String _id;

        /**
         * AuthorBean and BookBean are static nested classes, so they can be built without a
         * DocsBean or ShortComment instance.
         */
        public static class AuthorBean {
            private String activityAvatar;
            private String avatar;
            private String gender;
            private int lv;
            private String nickname;
            /**
             * Inside getScaleAvatar, this String field is hidden by the int parameter of the same
             * name, so the type == 1 test there reads the parameter and never this field.
             */
            private String type;
            private String _id;

            public String getActivityAvatar() {
                return this.activityAvatar;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getGender() {
                return this.gender;
            }

            public int getLv() {
                return this.lv;
            }

            public String getNickname() {
                return this.nickname;
            }

            // 1 selects the small avatar, anything else the large one.
            public String getScaleAvatar(int type) {
                // For example, type 1 uses the "-avatars" suffix, while type 0 or 2 both use
                // "-avatarl". Both are prefixed with ApiService.IMG_BASE_URL.
                return type == 1 ? AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.avatar, "-avatars") : AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.avatar, "-avatarl");
            }

            public String getType() {
                return this.type;
            }

            public String get_id() {
                return this._id;
            }

            public void setActivityAvatar(String activityAvatar) {
                this.activityAvatar = activityAvatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        public static class BookBean {
            /**
             * Holds the raw cover path, and unlike the other cover holders in this package,
             * BookBean has no method that adds ApiService.IMG_BASE_URL to it.
             */
            private String cover;
            private String title;
            private String _id;

            public String getCover() {
                return this.cover;
            }

            public String getTitle() {
                return this.title;
            }

            public String get_id() {
                return this._id;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        public AuthorBean getAuthor() {
            return this.author;
        }

        public BookBean getBook() {
            return this.book;
        }

        public String getContent() {
            return this.content;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public double getPriority() {
            return this.priority;
        }

        public int getRating() {
            return this.rating;
        }

        public String getState() {
            return this.state;
        }

        public Date getUpdated() {
            return this.updated;
        }

        public String get_id() {
            return this._id;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPriority(double priority) {
            this.priority = priority;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdated(Date updated) {
            this.updated = updated;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Returns the stored list itself, or null if setDocs was never called.
     */
    public List<DocsBean> getDocs() {
        return this.docs;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
