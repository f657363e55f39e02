package com.sollalix.zhuishushenqi.model;

public class PayConsumeRecord {
    private boolean ok;
    private PayConsumeRecord.Order[] orders;

    public PayConsumeRecord.Order[] getOrders() {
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

    /** What a consumption paid for: a whole book, a chapter range, a single chapter, VIP. */
    public enum PayType {
        WHOLE_BOOK, FULL, MULTIPLE_CHAPTERS, CHAPTER, VIP_SERVICE
    }

}
