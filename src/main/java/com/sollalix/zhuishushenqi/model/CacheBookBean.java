package com.sollalix.zhuishushenqi.model;

public class CacheBookBean {

    public static class BookListBean {
        private String _id;
        private String tocId;

        public String getTocId() {
            return tocId;
        }

        public String get_id() {
            return _id;
        }
    }
}
