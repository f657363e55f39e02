/*
 * Carries a search result: an ok flag, a total count and a list of DataBean items. Each item has
 * an author, category, cover path, title, id and three time fields. DataBean can also build a full
 * cover image URL from its cover path. Nothing else is derived, and total is stored as set rather
 * than computed from the size of data.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.util.List;

public class SearchNetFullyResultBean {
    private List<DataBean> data;
    private boolean ok;
    private int total;

    /**
     * DataBean is a static nested class, so its instances need no enclosing
     * SearchNetFullyResultBean.
     */
    public static class DataBean {
        private String author;
        /**
         * This field is typed Object rather than String or Date, so whatever value was stored
         * comes back unchanged and callers must check its runtime type before using it; UpdateTime
         * is handled the same way.
         */
        private Object CancelTime;
        private String category;
        private String cover;
        /**
         * Unlike CancelTime and UpdateTime, the creation time is typed String.
         */
        private String CreateTime;
        private String title;
        private Object UpdateTime;
        private String _id;

        public String getAuthor() {
            return this.author;
        }

        public Object getCancelTime() {
            return this.CancelTime;
        }

        public String getCategory() {
            return this.category;
        }

        public String getCover() {
            return this.cover;
        }

        public String getCreateTime() {
            return this.CreateTime;
        }

        public String getFullCover() {
            // Built from ApiService.IMG_BASE_URL, this item's cover and the "-coverxxl" suffix.
            return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.cover, "-coverxxl");
        }

        public String getTitle() {
            return this.title;
        }

        public Object getUpdateTime() {
            return this.UpdateTime;
        }

        public String get_id() {
            return this._id;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCancelTime(Object CancelTime) {
            this.CancelTime = CancelTime;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(Object UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
