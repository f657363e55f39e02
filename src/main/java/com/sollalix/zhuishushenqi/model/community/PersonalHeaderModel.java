package com.sollalix.zhuishushenqi.model.community;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;
import java.util.List;

public class PersonalHeaderModel extends BaseModel {
    public PersonalHeaderModel.BookaidBean bookaid;
    public PersonalHeaderModel.BooklistBean booklist;
    public PersonalHeaderModel.BookshelfBean bookshelf;
    public boolean isOwnPage;
    public PersonalHeaderModel.UserBean user;

    public static class BookShelf implements Serializable {

        public static class Books implements Serializable {
            public String _id;
            private boolean allowFree;
            private boolean allowMonthly;
            private String cover;
            private boolean serial;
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

    public static class UserBean implements Serializable {
        private String _id;
        private String avatar;
        private boolean commentator;
        public String followers;
        public String followings;
        public boolean isFollowing;
        private int lv;
        private boolean male;
        private String nickname;
        private int stateType;

        public int getLv() {
            return lv;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScaleAvatar() {
            return ApiService.IMG_BASE_URL + avatar + "-avatarl";
        }

        public int getStateType() {
            return stateType;
        }

        public String get_id() {
            return _id;
        }

        public boolean isCommentator() {
            return commentator;
        }

        public boolean isMale() {
            return male;
        }
    }

    public static class BookaidBean implements Serializable {
        public PersonalHeaderModel.BookaidBean.DataBean data;

        public static class DataBean implements Serializable {
            private boolean answer;
            public String commentCount;
            public String content;
            public String created;
            public String dataId;
            private boolean followQuestion;
            public int likeCount;
            private long readCount;
            public String title;

            public long getReadCount() {
                return readCount;
            }

            public boolean isAnswer() {
                return answer;
            }

            public boolean isFollowQuestion() {
                return followQuestion;
            }
        }
    }

    public static class BooklistBean implements Serializable {
        public PersonalHeaderModel.BooklistBean.DataBean data;
        public int total;

        public static class DataBean implements Serializable {
            public int bookCount;
            public String content;
            public List<String> covers;
            public String dataId;
            public int likeCount;
            public long readCount;
            public String title;
        }
    }

    public static class BookshelfBean implements Serializable {
        public List<PersonalHeaderModel.BookShelf.Books> books;
        public int total;
    }
}
