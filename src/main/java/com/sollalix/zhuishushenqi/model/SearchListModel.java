/*
 * Holds a booklist search result: an ok flag and a list of booklists. Each booklist carries its
 * author, counts, cover paths, dates, description, gender, highlight and distillate flag. The
 * nested BookList type can also build a full image URL from a cover path, using either its own
 * cover field or a path the caller passes in. Everything else is plain field access, so the counts
 * and the ok flag read as 0 and false until they are set.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.util.List;

public class SearchListModel {
    private boolean ok;
    /**
     * This list may be null until setUgcbooklists is called, and getUgcbooklists returns this same
     * list reference, so changes made through it show up here.
     */
    private List<BookList> ugcbooklists;

    /**
     * BookList is an inner class, not a static one, so creating one with new needs an enclosing
     * SearchListModel instance, as in model.new BookList().
     */
    public class BookList {
        private Author author;
        private int bookCount;
        private int collectorCount;
        private String cover;
        /**
         * Holds several cover paths alongside the single cover field, and getFullCover(String) can
         * turn any one of them into a full URL.
         */
        private String[] covers;
        private String created;
        private String desc;
        private String gender;
        private HighLight highlight;
        private boolean isDistillate;
        private String title;
        private String updated;
        private String _id;

        public Author getAuthor() {
            return this.author;
        }

        public int getBookCount() {
            return this.bookCount;
        }

        public int getCollectorCount() {
            return this.collectorCount;
        }

        public String getCover() {
            return this.cover;
        }

        public String[] getCovers() {
            return this.covers;
        }

        public String getCreated() {
            return this.created;
        }

        public String getDesc() {
            return this.desc;
        }

        /**
         * Built from ApiService.IMG_BASE_URL, this list's cover field and the "-coverxxl" suffix, in that
         * order.
         */
        public String getFullCover() {
            // This overload passes a builder that already holds the base URL to
            // AppUtils.appendTwoStrings, while the overload below passes all three pieces to
            // appendThreeToBuilder, so keep the two in step if the URL shape changes.
            return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.cover, "-coverxxl");
        }

        // Builds the large cover URL for the given cover path instead of this list's own cover.
        public String getFullCover(String path) {
            // The path argument is used as given and this.cover is never read, so a caller can
            // pass a value such as covers[1].
            StringBuilder sb = new StringBuilder();
            return AppUtils.appendThreeToBuilder(sb, ApiService.IMG_BASE_URL, path, "-coverxxl");
        }

        public String getGender() {
            return this.gender;
        }

        public HighLight getHighlight() {
            return this.highlight;
        }

        public boolean getIsDistillate() {
            return this.isDistillate;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUpdated() {
            return this.updated;
        }

        public String get_id() {
            return this._id;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public void setBookCount(int bookCount) {
            this.bookCount = bookCount;
        }

        public void setCollectorCount(int collectorCount) {
            this.collectorCount = collectorCount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCovers(String[] covers) {
            this.covers = covers;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHighlight(HighLight highlight) {
            this.highlight = highlight;
        }

        public void setIsDistillate(boolean isDistillate) {
            this.isDistillate = isDistillate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public List<BookList> getUgcbooklists() {
        return this.ugcbooklists;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setUgcbooklists(List<BookList> ugcbooklists) {
        this.ugcbooklists = ugcbooklists;
    }
}
