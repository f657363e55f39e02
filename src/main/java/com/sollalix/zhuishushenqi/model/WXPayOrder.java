package com.sollalix.zhuishushenqi.model;

public class WXPayOrder {
    private int code;
    private boolean ok;
    private String orderId;
    private WXPayOrder.PayOrder payOrder;

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public WXPayOrder.PayOrder getPayOrder() {
        return payOrder;
    }

    public boolean isOk() {
        return ok;
    }

    public static class PayOrder {
        private String appid;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private String xpackage;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getXpackage() {
            return xpackage;
        }
    }
}
