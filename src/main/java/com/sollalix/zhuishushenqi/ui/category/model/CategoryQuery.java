/*
 * Mutable set of parameters for fetching a category book list, covering state, category, sort,
 * author, word count, cover, title, tag, update time, serial status and the paging pair start and
 * limit. Builder sets only limit, author, cover, start and tag; the other fields need the setters.
 * Both int fields default to 0 and String fields to null until set. addStart moves the paging
 * start forward between page requests.
 */
package com.sollalix.zhuishushenqi.ui.category.model;

public class CategoryQuery {
    private String state;//文章状态
    private String category;
    private String sort;//文章排序标签
    private int limit;//文章数量
    private String author;//文章作者;
    private String wordCount;//文章字数
    private String cover;//文章封面
    private int start;
    private String title;
    private String tag;//文章标签
    private String updateTime;//文章更更新时间
    private String serialStatus;

    public CategoryQuery() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getState() {
        return this.state;
    }

    public String getCategory() {
        return this.category;
    }

    public String getSort() {
        return this.sort;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getWordCount() {
        return this.wordCount;
    }

    public String getCover() {
        return this.cover;
    }

    public int getStart() {
        return this.start;
    }

    public String getTag() {
        return this.tag;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getSerialStatus() {
        return this.serialStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    /**
     * Adds to the current start rather than replacing it. With limit 20, starting at 0, two calls
     * of addStart(20) give 20 and then 40; a negative value moves start back.
     */
    public void addStart(int start) {
        this.start += start;
    }

    public static class Builder{
        /**
         * One query per Builder, created when the Builder is constructed and changed in place by
         * every builder call.
         */
        private CategoryQuery query = new CategoryQuery();

        /**
         * Returns the held instance without copying, so two build calls give the same object, and
         * builder calls made after build still change the query already returned.
         */
        public CategoryQuery build(){
           return query;
        }

        public Builder limit(int limit){
            query.setLimit(limit);
            return this;
        }

        public Builder author(String author){
            query.setAuthor(author);
            return this;
        }

        public Builder cover(String cover){
            query.setCover(cover);
            return this;
        }

        public Builder start(int start) {
            query.setStart(start);
            return this;
        }

        public Builder tag(String tag) {
            query.setTag(tag);
            return this;
        }
    }
}
