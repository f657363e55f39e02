package com.sollalix.zhuishushenqi.model;

public class PayConsumeRecord {
    public static PayConsumeRecord.PayTypeBean PayType;
    private boolean ok;
    private String orders;

    public String getOrders() {
        return orders;
    }

    public boolean isOk() {
        return ok;
    }

    public static class Order {
        private String bookName;
        private String chapterTitle;
        private String created;
        private PayConsumeRecord.PayType payType;
        private String payTypeString;
        private String[] titles;
        private int useBeanVoucher;
        private int useCurrency;
        private int useVoucher;

        public String getBookName() {
            return bookName;
        }

        public String getChapterTitle() {
            return chapterTitle;
        }

        public String getCreated() {
            return created;
        }

        public PayConsumeRecord.PayType getPayType() {
            return payType;
        }

        public String getPayTypeString() {
            return payTypeString;
        }

        public String[] getTitles() {
            return titles;
        }

        public int getUseBeanVoucher() {
            return useBeanVoucher;
        }

        public int getUseCurrency() {
            return useCurrency;
        }

        public int getUseVoucher() {
            return useVoucher;
        }
    }

    public static class PayType {
    }

    public static class PayTypeBean {
        public PayConsumeRecord.PayType FULL;
        public PayConsumeRecord.PayType MULTIPLE_CHAPTERS;
        public PayConsumeRecord.PayType VIP_SERVICE;
        public PayConsumeRecord.PayType WHOLE_BOOK;
    }
}
