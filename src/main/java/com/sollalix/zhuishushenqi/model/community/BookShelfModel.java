package com.sollalix.zhuishushenqi.model.community;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.List;

public class BookShelfModel extends BaseModel {
    public List<BookShelfModel.Books> books;

    public static class Books {
        public String _id;
        private boolean allowFree;
        private boolean allowMonthly;
        public String author;
        private String cover;
        public String majorCate;
        public String minorCate;
        private boolean serial;
        public String shortIntro;
        public String title;

        public String getFullCover() {
            return ApiService.IMG_BASE_URL + cover + "-coverxxl";
        }

        public boolean isAllowFree() {
            return allowFree;
        }

        public boolean isAllowMonthly() {
            return allowMonthly;
        }

        public boolean isSerial() {
            return serial;
        }
    }
}
