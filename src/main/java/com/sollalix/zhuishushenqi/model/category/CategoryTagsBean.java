package com.sollalix.zhuishushenqi.model.category;

import java.util.List;

public class CategoryTagsBean {
    private boolean ok;
    private List<CategoryTagsBean.TagsBean> tags;

    public List<CategoryTagsBean.TagsBean> getTags() {
        return tags;
    }

    public boolean isOk() {
        return ok;
    }

    public static class TagsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
