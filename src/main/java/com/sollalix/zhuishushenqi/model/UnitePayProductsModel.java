package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Every nested type also implements Serializable, which the whole object graph needs in order to
 * serialize.
 */
public class UnitePayProductsModel implements Serializable {

    public String orderId = "";

    public String ecode;
    public String message;
    public List<Products> products;
    private List<String> payments;

    public List<String> getPayments() {
        return payments;
    }

    public List<Products> getProducts() {
        return products;
    }

    /**
     * scene and stmProducts have no setters and are filled only by deserialization. They stay null
     * when the response lacks them.
     */
    public Scene getScene() {
        return scene;
    }

    private Scene scene;

    public List<Products> getStmProducts() {
        return stmProducts;
    }

    private List<Products> stmProducts;



    /**
     * Succeeds only when ecode is exactly "0", the same rule as UnitePayOrder.
     */
    public boolean isSuccess() {
        return TextUtils.equals("0", ecode);
    }


    public static class Products implements Serializable{

        private String app;
        private String type;
        private String name;
        private String originalPrice;
        private String price;
        private String _id;
        private String currency;
        private String voucher;
        private String appleId;
        private String monthly;
        private CashBack cashBack;
        private ProductActivityBean activity;
        private boolean selected;

        /**
         * Returns 0.0 for null, empty or non-numeric text, for example "6.00" gives 6.0 and "abc"
         * gives 0.0. A parse failure prints a stack trace and is not thrown.
         */
        public static double toDoubleValue(String value) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Double.parseDouble(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0D;
        }

        public ProductActivityBean getActivity() {
            return activity;
        }

        /**
         * Returns the activity value as a number only when the activity is a voucher gift.
         * Otherwise, or with no activity, it returns 0.0.
         */
        public double getActivityVoucher() {
            if (activity != null && activity.isVoucherGift()) {
                return toDoubleValue(activity.getValue());
            }
            return 0D;
        }

        public String getApp() {
            return app;
        }

        public String getAppleId() {
            return appleId;
        }

        public CashBack getCashBack() {
            return cashBack;
        }

        public String getCurrency() {
            return currency;
        }

        public double getCurrencyDouble() {
            return toDoubleValue(currency);
        }

        public String getMonthly() {
            return monthly;
        }

        public String getName() {
            return name;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public double getOriginalPriceDouble() {
            return toDoubleValue(originalPrice);
        }

        /**
         * Example: currency "600" with a voucher-gift activity whose des is "送10" gives
         * "600个书币送10". currency is concatenated as is, so a null value appears in the text as
         * "null".
         */
        public String getPayMes() {
            String ret = "" + currency + "个书币";
            if (activity != null && activity.isVoucherGift()) {
                if (!TextUtils.isEmpty(activity.getDes())) {
                    ret += activity.getDes();
                }
            }
            return ret;
        }

        /**
         * The formatted price gets a fullwidth yen sign (U+FFE5) in front. An unparseable price is
         * formatted from 0.0.
         */
        public String getPayPrice() {
            double dp = getPriceDouble();
            String dball = AppHelper.formatDoubleNoDecimal(dp);
            return "\uffe5" + dball;
        }

        public String getPrice() {
            return price;
        }

        public double getPriceDouble() {
            return toDoubleValue(price);
        }

        /**
         * "##.##" keeps at most two decimals and drops trailing zeros, for example "6.00" gives
         * "6", "6.50" gives "6.5" and "9.999" gives "10". A null or non-numeric price returns "".
         */
        public String getPriceDsc() {
            String dsc = "";
            try {
                DecimalFormat df = new DecimalFormat("##.##");
                dsc = df.format(Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dsc;
        }

        public String getType() {
            return type;
        }

        public String getVoucher() {
            return voucher;
        }

        public double getVoucherDouble() {
            return toDoubleValue(voucher);
        }

        public String get_id() {
            return _id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setAppleId(String appleId) {
            this.appleId = appleId;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setMonthly(String monthly) {
            this.monthly = monthly;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVoucher(String voucher) {
            this.voucher = voucher;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }


    public static class Scene implements Serializable {

        private String des;
        /**
         * Reads 0 when the response omits it.
         */
        private int voucherExpire;

        public String getDes() {
            return des;
        }

        public int getVoucherExpire() {
            return voucherExpire;
        }
    }

    public static class ProductActivityBean implements Serializable {

        private String _id;
        private String key;
        private String value;
        private String des;

        public String getDes() {
            return des;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        // key 为 "1" 表示赠送书券
        public boolean isVoucherGift() {
            return TextUtils.equals("1", key);
        }
    }

}
