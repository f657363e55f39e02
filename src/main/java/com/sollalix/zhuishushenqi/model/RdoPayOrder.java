/*
 * Holds a pay order response. Its nested PayOrder can write its fields as a query string and sign
 * it. getSign signs exactly the text toString returns, so the two methods must change together.
 * PayOrder is Serializable but its outer class is not, and being static it can be passed around or
 * stored on its own.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

import app.util.AppUtils;

import java.io.Serializable;

public class RdoPayOrder {

    private String code;
    private boolean ok;
    private String orderId;
    private PayOrder payOrder;

    public String getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayOrder getPayOrder() {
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

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    /**
     * Serializable works because every field is a primitive or a String. With no serialVersionUID
     * declared, Java computes one from the class shape, so adding or renaming fields makes older
     * serialized forms unreadable.
     */
    public static class PayOrder implements Serializable {

        private int _id;
        /**
         * Kept as a String and written into the signed text as given, so "6" and "6.00" give
         * different signatures.
         */
        private String amount;
        private String channelCode;
        private String feeCode;
        private String orderId;
        private String orderNo;
        private int paid;
        private String phoneNum;
        private int transfered;

        public String getAmount() {
            return amount;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getFeeCode() {
            return feeCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getPaid() {
            return paid;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        // Signs the query string built by toString() with the shared key
        public String getSign() {
            // The input is toString's text followed by "&key=" and the key. Example: _id 5 with
            // all other fields unset signs
            // "_id=5&amount=null&channelCode=null&feeCode=null&orderId=null&orderNo=null&paid=0&phoneNum=null&transfered=0&key="
            // plus the key. Unset Strings become the literal text null.
            return SystemUtils.AppUtils.md5Upper(new StringBuilder(toString()).append("&key=").append("YOUR_SIGN_KEY").toString());
        }

        public int getTransfered() {
            return transfered;
        }

        public int get_id() {
            return _id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setFeeCode(String feeCode) {
            this.feeCode = feeCode;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }


        public void setTransfered(int transfered) {
            this.transfered = transfered;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // The labels come in ASCII order (_id, amount, channelCode, feeCode, orderId, orderNo,
            // paid, phoneNum, transfered) with no URL encoding. Reordering them, renaming them or
            // adding a field changes every signature from getSign.
            return AppUtils.newBuilder("_id=").append(_id)
                    .append("&amount=").append(amount)
                    .append("&channelCode=").append(channelCode)
                    .append("&feeCode=").append(feeCode)
                    .append("&orderId=").append(orderId)
                    .append("&orderNo=").append(orderNo)
                    .append("&paid=").append(paid)
                    .append("&phoneNum=").append(phoneNum)
                    .append("&transfered=").append(transfered)
                    .toString();
        }
    }
}
