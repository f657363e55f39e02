package com.sollalix.zhuishushenqi.model;

public class NewUserRewardStatus {
    private NewUserRewardStatus.DataBean data;
    private boolean ok;

    public NewUserRewardStatus.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private NewUserRewardStatus.DataBean.AdvertBean advert;
        private boolean canRecvGiftBagTheNDay;

        public NewUserRewardStatus.DataBean.AdvertBean getAdvert() {
            return advert;
        }

        public boolean isCanRecvGiftBagTheNDay() {
            return canRecvGiftBagTheNDay;
        }

        public static class AdvertBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
