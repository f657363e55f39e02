package com.sollalix.zhuishushenqi.model.bookhelp;

public class InvitedBigGodBeans {

    public static class InvitedBigGod {
        private String avatar;
        private String description;
        private int lv;
        private String nickname;
        private int stateType;
        private boolean subscribed;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public int getLv() {
            return lv;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStateType() {
            return stateType;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }
    }
}
