package com.sollalix.zhuishushenqi.model.BookList;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.List;

public class BookListCommentModel {
    private List<BookListCommentModel.DataBean> data;

    public List<BookListCommentModel.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String _id;
        private String avatar;
        private boolean booklistOwner;
        private String content;
        private String created;
        private boolean isPraise;
        private int lv;
        private String nickname;
        private String parentContent;
        private String parentNickname;
        private String parentuserId;
        private int praiseCount;
        private String userId;

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public String getFullAvatar() {
            return ApiService.IMG_BASE_URL + avatar;
        }

        public int getLv() {
            return lv;
        }

        public String getNickname() {
            return nickname;
        }

        public String getParentContent() {
            return parentContent;
        }

        public String getParentNickname() {
            return parentNickname;
        }

        public String getParentuserId() {
            return parentuserId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getUserId() {
            return userId;
        }

        public String get_id() {
            return _id;
        }

        public boolean isBooklistOwner() {
            return booklistOwner;
        }

        public boolean isIsPraise() {
            return isPraise;
        }
    }
}
