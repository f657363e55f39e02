/*
 * Holds a payment order reply: an ok flag and a PayOrder with orderId, resultCode and a submit
 * URL, all strings.
 */
package com.sollalix.zhuishushenqi.model;

public class YLPayOrder {
    private boolean ok;
    private PayOrder payOrder;

    public static class PayOrder {
        /**
         * Unlike its neighbours, this field name starts with a capital S. Like them, it is
         * package-private. getSubmitUrl and setSubmitUrl are its accessors, while field-based
         * mappers see the capitalized name.
         */
        String SubmitUrl;
        String orderId;
        String resultCode;

        public String getOrderId() {
            return this.orderId;
        }

        public String getResultCode() {
            return this.resultCode;
        }

        public String getSubmitUrl() {
            return this.SubmitUrl;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setSubmitUrl(String submitUrl) {
            this.SubmitUrl = submitUrl;
        }
    }

    public PayOrder getPayOrder() {
        return this.payOrder;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }
}
