package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class RecommendUgcRoot {
    private RecommendUgcRoot.RecommendUGC[] booklists;

    public RecommendUgcRoot.RecommendUGC[] getBooklists() {
        return booklists;
    }

    public static class RecommendUGC {
        private String _id;
        private String author;
        private int bookCount;
        private int collectorCount;
        private String desc;
        private List<String> fullCovers;
        private String title;

        public String getAuthor() {
            return author;
        }

        public int getBookCount() {
            return bookCount;
        }

        public int getCollectorCount() {
            return collectorCount;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getFullCovers() {
            return fullCovers;
        }

        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }
    }
}
