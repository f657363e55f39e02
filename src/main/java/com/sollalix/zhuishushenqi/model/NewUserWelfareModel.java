/*
 * Holds a response about the new-user welfare offer: an ok flag plus a Data result. Data carries
 * the popup picture path, the free-period end and server timestamps, the registration and user
 * state, a url and the new-user flag. From these it derives the full popup address and the free
 * time left.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class NewUserWelfareModel {
    private boolean ok;
    /**
     * Null until set; getResult returns it unchecked.
     */
    private Data result;

    public Data getResult() {
        return result;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setResult(Data result) {
        this.result = result;
    }

    public static class Data {
        //新用户福利弹窗的url;
        private String popupPictureUrl;
        //免费截至的时间戳
        private long freeTime;
        //服务器当前时间戳
        private long serverTime;
        //当前的注册状态
        private int registerStatus;
        //当前用户的状态
        private String state;
        private String url;
        //是否满足新用户逻辑
        private boolean isNewUser;

        public long getFreeTime() {
            return freeTime;
        }

        public String getFullPopUrl() {
            // A null popupPictureUrl ends up as the text "null" after ApiService.IMG_BASE_URL.
            return ApiService.IMG_BASE_URL + popupPictureUrl;
        }

        /**
         * 获取新用户剩余的时间
         */
        public long getNewUserLeftTime() {
            // Measured against the server's timestamp rather than the device clock, in whatever
            // unit the two timestamps share. For example, freeTime 1000 and serverTime 400 give
            // 600. Zero or below means the free period is not after the server time, and both
            // fields left at 0 give 0.
            return freeTime - serverTime;
        }

        public String getPopupPictureUrl() {
            return popupPictureUrl;
        }

        public int getRegisterStatus() {
            return registerStatus;
        }

        public long getServerTime() {
            return serverTime;
        }

        public String getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }

        public boolean isNewUser() {
            return isNewUser;
        }

        public void setFreeTime(long freeTime) {
            this.freeTime = freeTime;
        }

        public void setNewUser(boolean newUser) {
            isNewUser = newUser;
        }

        public void setPopupPictureUrl(String popupPictureUrl) {
            this.popupPictureUrl = popupPictureUrl;
        }

        public void setRegisterStatus(int registerStatus) {
            this.registerStatus = registerStatus;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
