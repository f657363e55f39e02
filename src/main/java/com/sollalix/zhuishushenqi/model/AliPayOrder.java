package com.sollalix.zhuishushenqi.model;

public class AliPayOrder {
    private int code;
    private boolean ok;
    private String orderId;
    private AliPayOrder.PayOrderBean payOrder;

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public AliPayOrder.PayOrderBean getPayOrder() {
        return payOrder;
    }

    public boolean isOk() {
        return ok;
    }

    public static class PayOrderBean {
        private String payString;

        public String getPayString() {
            return payString;
        }
    }
}
