/*
 * Data model for a monthly charge plan reply: an ok flag plus a list of product entries. Each
 * entry carries price, original price, discount, currency and voucher amounts, expire, monthly and
 * monthlyDay integers, a type, a description and a selection flag. Every member only stores or
 * returns a field, with no checks or conversions, so any value set is kept as given, including
 * nulls and negatives. The nested class is static, so entries exist on their own without an outer
 * model.
 */
package com.sollalix.zhuishushenqi.model.ydmm;

import app.util.AppUtils;

import java.util.List;

public class YdmmMonthlyChargePlanModel {
   private boolean ok;
   /**
    * Stays null until setProducts runs. getProducts returns this same list reference, so changes a
    * caller makes to it show up in the model.
    */
   private List<ProductsBean> products;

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

   public static class ProductsBean {
      private int __v;
      private int _id;
      private int currency;
      private String des;
      /**
       * discount is a double while price and originalPrice are floats, so arithmetic that mixes
       * them is done in double.
       */
      private double discount;
      private int expire;
      /**
       * The boolean getter is named isSelect and the setter setSelect, not isIsSelect or
       * setIsSelect.
       */
      private boolean isSelect;
      private int monthly;
      private int monthlyDay;
      /**
       * float keeps about seven significant digits, so large prices can lose cents.
       */
      private float originalPrice;
      private float price;
      private String type;
      private int voucher;

      public int getCurrency() {
         return this.currency;
      }

      public String getDes() {
         return this.des;
      }

      public double getDiscount() {
         return this.discount;
      }

      public int getExpire() {
         return this.expire;
      }

      public int getMonthly() {
         return this.monthly;
      }

      public int getMonthlyDay() {
         return this.monthlyDay;
      }

      public float getOriginalPrice() {
         return this.originalPrice;
      }

      public float getPrice() {
         return this.price;
      }

      public String getType() {
         return this.type;
      }

      public int getVoucher() {
         return this.voucher;
      }

      public int get__v() {
         return this.__v;
      }

      public int get_id() {
         return this._id;
      }

      public boolean isSelect() {
         return this.isSelect;
      }

      public void setCurrency(int currency) {
         this.currency = currency;
      }

      public void setDes(String des) {
         this.des = des;
      }

      public void setDiscount(double discount) {
         this.discount = discount;
      }

      public void setExpire(int expire) {
         this.expire = expire;
      }

      public void setMonthly(int monthly) {
         this.monthly = monthly;
      }

      public void setMonthlyDay(int monthlyDay) {
         this.monthlyDay = monthlyDay;
      }

      public void setOriginalPrice(float originalPrice) {
         this.originalPrice = originalPrice;
      }

      public void setPrice(float price) {
         this.price = price;
      }

      public void setSelect(boolean isSelect) {
         this.isSelect = isSelect;
      }

      public void setType(String type) {
         this.type = type;
      }

      public void setVoucher(int voucher) {
         this.voucher = voucher;
      }

      public void set__v(int __v) {
         this.__v = __v;
      }

      public void set_id(int _id) {
         this._id = _id;
      }

      @Override
      public String toString() {
         // Builds the text in a fixed order that differs from the order the fields are declared
         // in. It seeds the builder with the _id label and then appends each label and value in
         // turn. type and des go through AppUtils.appendCharBetween together with a quote
         // character and the next label. The final boolean goes through AppUtils.appendBoolChar
         // with '}', and that call's result is returned. A null type or des is handed to the
         // helper as it is.
         StringBuilder builder = AppUtils.newBuilder("ProductsBean{_id=");
         builder.append(this._id);
         builder.append(", type='");
         AppUtils.appendCharBetween(builder, this.type, '\'', ", price=");
         builder.append(this.price);
         builder.append(", currency=");
         builder.append(this.currency);
         builder.append(", voucher=");
         builder.append(this.voucher);
         builder.append(", __v=");
         builder.append(this.__v);
         builder.append(", des='");
         AppUtils.appendCharBetween(builder, this.des, '\'', ", originalPrice=");
         builder.append(this.originalPrice);
         builder.append(", monthly=");
         builder.append(this.monthly);
         builder.append(", monthlyDay=");
         builder.append(this.monthlyDay);
         builder.append(", expire=");
         builder.append(this.expire);
         builder.append(", discount=");
         builder.append(this.discount);
         builder.append(", isSelect=");
         return AppUtils.appendBoolChar(builder, this.isSelect, '}');
      }
   }
}
