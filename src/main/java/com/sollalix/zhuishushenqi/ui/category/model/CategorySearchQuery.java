/*
 * Mutable set of parameters for a category search, covering name, type, cover, last update,
 * status, sort, author, tag and the paging pair offset and size. Builder sets only size, name,
 * sort, offset and tag; the others need the setters. addOffset moves the offset by a given amount
 * for the next page.
 */
package com.sollalix.zhuishushenqi.ui.category.model;

public class CategorySearchQuery {
    private  String name;
    private String type;
    private String cover;//封面
    private String lastUpdate;//最后更新时间
    private String status;//状态
    private String sort;//排序
    private String author;//作者
    private int size;//数量
    private String tag;//标签
    private int offset;//偏移量

    public CategorySearchQuery() {
    }

    public int getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public String getCover() {
        return this.cover;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getSort() {
        return this.sort;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTag() {
        return this.tag;
    }

    public String getLastUpdate() {
        return this.lastUpdate;
    }

    public String getType() {
        return this.type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Adds to the current offset instead of replacing it; with size 20 and offset 0, addOffset(20)
     * gives 20 and a second call gives 40.
     */
    public void addOffset(int offSet) {
        this.offset += offSet;
    }

    public static class Builder{
        /**
         * Created with the Builder and changed in place by every builder call.
         */
        private CategorySearchQuery query = new CategorySearchQuery();

        /**
         * Returns the same instance on every call, so builder calls after build still change the
         * query already returned.
         */
        public CategorySearchQuery build(){
            return query;
        }

        public Builder size(int size){
            query.setSize(size);
            return this;
        }

        public Builder name(String name) {
            query.setName(name);
            return this;
        }

        public Builder sort(String sort){
            query.setSort(sort);
            return this;
        }

        public Builder offset(int offset){
            query.setOffset(offset);
            return this;
        }
        public Builder tag(String tag){
            query.setTag(tag);
            return this;
        }
    }
}
