/*
 * Mutable holder for search request values: status, author, word count, category, keyword, page
 * number, type, sort and genre, each with a plain getter and setter. The Builder sets only keyword
 * and page. Every string field starts as null and page starts at 0 until something sets it.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch;

public class SearchParams {

    private String status;
    private String author;
    private String wordCount;

    private String category;
    private String keyword;
    private int page;
    private String type;
    private String sort;
    private String genre ;

    public SearchParams() {
    }

    public String getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    public String getWordCount() {
        return wordCount;
    }

    public String getCategory() {
        return category;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }

    public String getGenre() {
        return genre;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * Shifts the page by the given step rather than replacing it. For example, page 2 with
     * addPage(1) becomes 3, and a negative step moves the page back.
     */
    public void addPage(int loadMore) {
        this.page += loadMore;
    }

    public static class Builder {

        /**
         * build() returns this same instance each time, so builder calls made after build() still
         * change the object already returned.
         */
        private SearchParams params = new SearchParams();

        public Builder keyword(String keyword) {
            params.keyword = keyword;
            return this;
        }

        public Builder page(int page) {
            params.page = page;
            return this;
        }

        public SearchParams build() {
            return params;
        }
    }

}
