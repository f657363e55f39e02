package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class LogoutInfoModel {
    private boolean ok;
    private LogoutInfoModel.ResultBean result;

    public LogoutInfoModel.ResultBean getResult() {
        return result;
    }

    public boolean isOk() {
        return ok;
    }

    public static class ResultBean {
        private String avatar;
        private long date;
        private String nickname;
        private String userId;

        public long getDate() {
            return date;
        }

        public String getFullAvatar() {
            return ApiService.IMG_BASE_URL + avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }
    }
}
