package com.sollalix.zhuishushenqi.model;

public class BindPromotionResult {
    private String message;
    private boolean ok;
    private BindPromotionResult.PromoterBean promoter;

    public String getMessage() {
        return message;
    }

    public BindPromotionResult.PromoterBean getPromoter() {
        return promoter;
    }

    public boolean isOk() {
        return ok;
    }

    public static class PromoterBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
