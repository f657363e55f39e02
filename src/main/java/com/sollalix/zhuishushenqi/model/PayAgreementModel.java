/*
 * Holds a pay-agreement response: an error code, a message and one AgreementBean with status,
 * price, renew time and pay type, each reached through a plain getter and setter.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * 支付协议的实体bean
 */

public class PayAgreementModel {

    private int ecode;
    private String message;
    /**
     * Null until set; getAgreement returns it without a default.
     */
    private AgreementBean agreement;

    public AgreementBean getAgreement() {
        return agreement;
    }

    public int getEcode() {
        return ecode;
    }

    public String getMessage() {
        return message;
    }

    public void setAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class AgreementBean {

        private String status;
        private int price;
        /**
         * Kept as raw text; nothing here parses it into a time.
         */
        private String renewTime;
        private String payType;

        public String getPayType() {
            return payType;
        }

        public int getPrice() {
            return price;
        }

        public String getRenewTime() {
            return renewTime;
        }

        public String getStatus() {
            return status;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRenewTime(String renewTime) {
            this.renewTime = renewTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
