package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class BookRecordNew {
    private BookRecordNew.BookV3[] bookShelfs;

    public BookRecordNew.BookV3[] getBookShelfs() {
        return bookShelfs;
    }

    public static class BookV3 {
        private String _id;
        private Date modifyTime;
        private Date recordUpdated;
        private String type;
        private Date updated;

        public String getId() {
            return _id;
        }

        public Date getModifyTime() {
            return modifyTime;
        }

        public Date getRecordUpdated() {
            return recordUpdated;
        }

        public String getType() {
            return type;
        }

        public Date getUpdated() {
            return updated;
        }
    }
}
