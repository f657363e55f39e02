package com.sollalix.zhuishushenqi.model.BookList;

import java.util.List;

public class MyBooKListDataModel {
    private List<MyBooKListDataModel.BookList> data;
    private boolean ok;
    private int total;

    public List<MyBooKListDataModel.BookList> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOk() {
        return ok;
    }

    public static class BookList {
        private String _id;
        private int bookCount;
        private int collectorCount;
        private String desc;
        private int flag;
        private List<String> fullCovers;
        private long readCount;
        private List<String> tags;
        private String title;
        private String updated;

        public int getBookCount() {
            return bookCount;
        }

        public int getCollectorCount() {
            return collectorCount;
        }

        public String getDesc() {
            return desc;
        }

        public int getFlag() {
            return flag;
        }

        public List<String> getFullCovers() {
            return fullCovers;
        }

        public long getReadCount() {
            return readCount;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated() {
            return updated;
        }

        public String get_id() {
            return _id;
        }
    }
}
