/*
 * Holds a price quote made of the list price and real price as strings, a float discount, flags
 * for monthly, voucher and bean-voucher payment, a book discount object, offer names and a list of
 * discount descriptions. isEncryptError reads the code inherited from TokenCode and compares it
 * with 4001. DiscountInfoBean orders discount entries by type, so sorting discountDesc puts type 1
 * first, then type 2, then type 0.
 */
package com.sollalix.zhuishushenqi.model;

import androidx.annotation.NonNull;

import java.util.List;

public class BatchPayPriceResponse extends TokenCode {

    /**
     * msg : 请获取最新的价格显示给用户确认
     * ok : true
     * allowMonthly : true
     * price : 68000
     * discount : 0.97
     * discountType : limitFree
     * realPrice : 66000
     * allowVoucher : true
     * allowBeanVoucher : true
     * offers : [{"name":"mon_1"},{"name":"vip_1"},{"name":"bean_30"},{"name":"bean_100"},{"name":"bean_300"},{"name":"bean_1000"},{"name":"bean_2000"},{"name":"mon_1_1"},{"name":"mon_2_1"},{"name":"mon_3_1"},{"name":"vip_3_1"}]
     * bookDiscountInfo : {"type":1,"data":{"DiscountTitle":"限免","ShowDiscount":"-5%"}}
     */

    private String msg;
    private boolean ok;
    private boolean allowMonthly;
    /**
     * price and realPrice are strings even though the sample values are whole numbers, so they
     * must be parsed before any arithmetic.
     */
    private String price;
    private float discount;
    private String discountType;
    private String realPrice;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    private Discount bookDiscountInfo;
    private List<OffersBean> offers;
    private List<DiscountInfoBean> discountDesc;

    /**
     * getCode() comes from TokenCode and returns a string. A null or non-numeric code makes
     * parseInt throw NumberFormatException, which is logged and leaves result at 0, so the method
     * returns false instead of failing. Example: "4001" gives true, and "abc" gives false.
     */
    public boolean isEncryptError() {
        int result = 0;
        try {
            result = Integer.parseInt(getCode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result == 4001;
    }

    public Discount getBookDiscountInfo() {
        return bookDiscountInfo;
    }

    public float getDiscount() {
        return discount;
    }

    public List<DiscountInfoBean> getDiscountDesc() {
        return discountDesc;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getMsg() {
        return msg;
    }

    public List<OffersBean> getOffers() {
        return offers;
    }

    public String getPrice() {
        return price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    public boolean isOk() {
        return ok;
    }

    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public void setBookDiscountInfo(Discount bookDiscountInfo) {
        this.bookDiscountInfo = bookDiscountInfo;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscountDesc(List<DiscountInfoBean> discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOffers(List<OffersBean> offers) {
        this.offers = offers;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    @Override
    public String toString() {
        // Prints only price, realPrice, discount, ok and offers. offers is shown through the
        // list's own toString, and OffersBean defines none.
        final StringBuilder sb = new StringBuilder("BatchPayPriceResponse{");
        sb.append("price='").append(price).append('\'');
        sb.append(", realPrice='").append(realPrice).append('\'');
        sb.append(", discount=").append(discount);
        sb.append(", ok='").append(ok).append('\'');
        sb.append(", offers=").append(offers);
        sb.append('}');

        return sb.toString();
    }

    /**
     * One entry of discountDesc, made of a display name, an int type and a double discount.
     * Comparable lets the list be sorted by type.
     */
    public static class DiscountInfoBean implements Comparable<DiscountInfoBean>{
        /**
         * type: 2,
         * name: "漫画版全订限免",
         * discount: 0.5
         */

        private String name;
        private int type;
        private double discount;

        public DiscountInfoBean() {
        }

        public DiscountInfoBean(String name, int type, double discount) {
            this.name = name;
            this.type = type;
            this.discount = discount;
        }

        public double getDiscount() {
            return discount;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 根据限免活动类型排序
         */
        @Override
        public int compareTo(@NonNull DiscountInfoBean o) {
            // Sort order is type 1, then 2, then 0. Example: types [0, 2, 1] sort to [1, 2, 0].
            // Any other type value on either side falls through to the final return 0 and counts
            // as equal to every entry.
            if(type == 1){
                if(o.type == 2){
                    return -1;
                }else if(o.type == 1){
                    return 0;
                }else if(o.type == 0){
                    return -1;
                }
            }else if(type == 2){
                if(o.type == 1){
                    return 1;
                }else if(o.type == 2){
                    return 0;
                }else if(o.type == 0){
                    return -1;
                }
            }else if(type == 0){
                if(o.type == 1){
                    return 1;
                }else if(o.type == 2){
                    return 1;
                }
            }
            return 0;
        }
    }

    public static class OffersBean {
        /**
         * name : mon_1
         */

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
