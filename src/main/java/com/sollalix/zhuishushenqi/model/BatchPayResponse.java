/*
 * Holds the result of a batch chapter payment. It records how many vouchers, bean vouchers and
 * currency units were used, an ok flag with a message, and the chapters covered. Each chapter has
 * an id, order, int currency amount, key and VIP flag. The class inherits getCode() from
 * TokenCode, and both classes give a toString for logging.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BatchPayResponse extends TokenCode{
    /**
     * The three usage counts are ints and stay 0 until set.
     */
    private int useVoucher;
    private int useBeanVoucher;
    private int useCurrency;
    private String msg;
    private boolean ok;
    private List<ChaptersBean> chapters;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public String getMsg() {
        return msg;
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

    public boolean isOk() {
        return ok;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setUseBeanVoucher(int useBeanVoucher) {
        this.useBeanVoucher = useBeanVoucher;
    }

    public void setUseCurrency(int useCurrency) {
        this.useCurrency = useCurrency;
    }

    public void setUseVoucher(int useVoucher) {
        this.useVoucher = useVoucher;
    }

    /**
     * Prints every field except msg, and each chapter through ChaptersBean.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BatchPayResponse{");
        sb.append("useVoucher=").append(useVoucher);
        sb.append(", useBeanVoucher=").append(useBeanVoucher);
        sb.append(", useCurrency=").append(useCurrency);
        sb.append(", ok=").append(ok);
        sb.append(", chapters=").append(chapters);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One chapter in the payment. _id and key are kept as plain strings with no parsing, and order
     * and currency are ints.
     */
    public static class ChaptersBean {
        /**
         * serial : {"$numberLong":"5"}
         * _id : 5a4b66c6930efc3041bd856d
         * currency : 5
         * key : 8--8--2
         * isVip : false
         */

        private int order;
        private String _id;
        private int currency;
        private String key;
        private boolean isVip;

        public int getCurrency() {
            return currency;
        }

        public String getKey() {
            return key;
        }

        public int getOrder() {
            return order;
        }

        public String get_id() {
            return _id;
        }

        /**
         * The getter isIsVip and setter setIsVip make the JavaBeans property name "isVip", which
         * matches the field name.
         */
        public boolean isIsVip() {
            return isVip;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ChaptersBean{");
            sb.append("_id='").append(_id).append('\'');
            sb.append(", order=").append(order);
            sb.append(", currency=").append(currency);
            sb.append(", key='").append(key).append('\'');
            sb.append(", isVip=").append(isVip);
            sb.append('}');
            return sb.toString();
        }
    }
}
