/*
 * Holds an ok flag and a list of ProductsBean entries. Each entry has a channel, an int monthly
 * value, original and current float prices, a selected flag and an int id. Nothing here keeps at
 * most one entry selected or checks that price stays within originalPrice.
 */
package com.sollalix.zhuishushenqi.model.tts;

import java.util.List;

public class VoiceProductModel {
    private boolean ok;
    private List<ProductsBean> products;

    public static class ProductsBean {
        private String channel;
        private int monthly;
        /**
         * Prices are floats, which cannot hold most decimal amounts exactly, so sums and
         * comparisons can show small rounding errors. Round before display or equality checks.
         */
        private float originalPrice;
        private float price;
        private boolean selected;
        /**
         * _id is an int here, so an unset id reads 0.
         */
        private int _id;

        public String getChannel() {
            return this.channel;
        }

        public int getMonthly() {
            return this.monthly;
        }

        public float getOriginalPrice() {
            return this.originalPrice;
        }

        public float getPrice() {
            return this.price;
        }

        public int get_id() {
            return this._id;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setMonthly(int monthly) {
            this.monthly = monthly;
        }

        public void setOriginalPrice(float originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void set_id(int _id) {
            this._id = _id;
        }
    }

    public List<ProductsBean> getProducts() {
        return this.products;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}
