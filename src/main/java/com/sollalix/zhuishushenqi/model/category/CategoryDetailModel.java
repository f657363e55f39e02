package com.sollalix.zhuishushenqi.model.category;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookCornerBean;
import java.util.List;

public class CategoryDetailModel {
    private boolean ok;
    private int total;
    private List<BooksBean> books;

    public boolean isOk() {
        return ok;
    }

    public int getTotal() {
        return total;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public static class BooksBean extends BookCornerBean {
        private String _id;
        private List<String> aliases;
        private String author;
        private boolean config;
        private String cover;
        private int latelyFollower;
        private String majorCate;
        private String minorCate;
        private float retentionRatio;
        private String shortIntro;
        private String title;
        private float weight;
        private int wordCount;

        public List<String> getAliases() {
            return aliases;
        }

        public String getAuthor() {
            return author;
        }

        public String getFullCover() {
            return ApiService.IMG_BASE_URL + cover + "-coverxxl";
        }

        public int getLatelyFollower() {
            return latelyFollower;
        }

        public String getMajorCate() {
            return majorCate;
        }

        public String getMinorCate() {
            return minorCate;
        }

        public float getRetentionRatio() {
            return retentionRatio;
        }

        public String getShortIntro() {
            return shortIntro;
        }

        public String getTitle() {
            return title;
        }

        public float getWeight() {
            return weight;
        }

        public int getWordCount() {
            return wordCount;
        }

        public String get_id() {
            return _id;
        }

        public boolean isConfig() {
            return config;
        }
    }
}
