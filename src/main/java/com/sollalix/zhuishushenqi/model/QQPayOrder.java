/*
 * Holds a QQ pay order response: a status (code, ok, orderId) and the PayOrderBean fields the
 * payment call needs. There is no logic beyond getters and setters, and no toString override, so
 * printing an object gives Object's default text.
 */
package com.sollalix.zhuishushenqi.model;

public class QQPayOrder {


    /**
     * Here code is a String, while PurchaseBookPriceInfo uses an int code; callers compare it as
     * text.
     */
    private String code;
    private boolean ok;
    private String orderId;
    private PayOrderBean payOrder;


    public String getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayOrderBean getPayOrder() {
        return payOrder;
    }

    public boolean isOk() {
        return ok;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayOrder(PayOrderBean payOrder) {
        this.payOrder = payOrder;
    }

    /**
     * A static nested class, so unlike the inner classes in PurchaseBookPriceInfo it can be
     * created with no enclosing QQPayOrder.
     */
    public static class PayOrderBean {

        private String appId;
        private String bargainorId;
        private String nonce;
        private String pubAcc;
        private String sig;
        /**
         * An int, so it holds a value up to Integer.MAX_VALUE; a larger value does not fit this
         * field.
         */
        private int timestamp;
        private String tokenId;

        public String getAppId() {
            return appId;
        }

        public String getBargainorId() {
            return bargainorId;
        }

        public String getNonce() {
            return nonce;
        }

        public String getPubAcc() {
            return pubAcc;
        }

        public String getSig() {
            return sig;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBargainorId(String bargainorId) {
            this.bargainorId = bargainorId;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setPubAcc(String pubAcc) {
            this.pubAcc = pubAcc;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }
}
