package com.sollalix.zhuishushenqi.model;

public class PayVoucherRecord {
    private boolean ok;
    private PayVoucherRecord.Voucher[] vouchers;

    public PayVoucherRecord.Voucher[] getVouchers() {
        return vouchers;
    }

    public boolean isOk() {
        return ok;
    }

    public static class Voucher {
        private int amount;
        private int balance;
        private String created;
        private String expired;
        private String from;

        public int getAmount() {
            return amount;
        }

        public int getBalance() {
            return balance;
        }

        public String getCreated() {
            return created;
        }

        public String getExpired() {
            return expired;
        }

        public String getFrom() {
            return from;
        }
    }
}
