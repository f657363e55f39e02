package com.sollalix.zhuishushenqi.model;

public class PayChargeRecord {
    private boolean ok;
    private PayChargeRecord.Order[] orders;

    public PayChargeRecord.Order[] getOrders() {
        return orders;
    }

    public boolean isOk() {
        return ok;
    }

    public static class Order {
        private String chargeString;
        private String created;
        private String payType;
        private int price;
        private String timeflag;

        public String getChargeString() {
            return chargeString;
        }

        public String getCreated() {
            return created;
        }

        public String getPayType() {
            return payType;
        }

        public int getPrice() {
            return price;
        }

        public String getTimeflag() {
            return timeflag;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setTimeflag(String timeflag) {
            this.timeflag = timeflag;
        }
    }
}
