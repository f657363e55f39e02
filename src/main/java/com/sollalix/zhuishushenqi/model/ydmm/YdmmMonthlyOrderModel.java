/*
 * Data model for a monthly order reply: an ok flag, a code string, an order id and a nested
 * pay-order record. The record holds an amount, channel and fee codes, an order number, a phone
 * number, and paid and transfered integers. Members only store and return values, with no
 * validation.
 */
package com.sollalix.zhuishushenqi.model.ydmm;

public class YdmmMonthlyOrderModel {
   private String code;
   private boolean ok;
   /**
    * Nothing here links this orderId to PayOrderBean.orderId; each is set on its own.
    */
   private int orderId;
   /**
    * Stays null until setPayOrder runs, so callers reading its fields must check for null first.
    */
   private PayOrderBean payOrder;

   public String getCode() {
      return this.code;
   }

   public int getOrderId() {
      return this.orderId;
   }

   public PayOrderBean getPayOrder() {
      return this.payOrder;
   }

   public boolean isOk() {
      return this.ok;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public void setOk(boolean ok) {
      this.ok = ok;
   }

   public void setOrderId(int orderId) {
      this.orderId = orderId;
   }

   public void setPayOrder(PayOrderBean payOrder) {
      this.payOrder = payOrder;
   }

   public static class PayOrderBean {
      private int _id;
      private int amount;
      private String channelCode;
      private String feeCode;
      private int orderId;
      private String orderNo;
      /**
       * paid and transfered are plain ints, not booleans, so any integer is kept as given.
       */
      private int paid;
      /**
       * Kept as an unformatted String.
       */
      private String phoneNum;
      private int transfered;

      public int getAmount() {
         return this.amount;
      }

      public String getChannelCode() {
         return this.channelCode;
      }

      public String getFeeCode() {
         return this.feeCode;
      }

      public int getOrderId() {
         return this.orderId;
      }

      public String getOrderNo() {
         return this.orderNo;
      }

      public int getPaid() {
         return this.paid;
      }

      public String getPhoneNum() {
         return this.phoneNum;
      }

      public int getTransfered() {
         return this.transfered;
      }

      public int get_id() {
         return this._id;
      }

      public void setAmount(int amount) {
         this.amount = amount;
      }

      public void setChannelCode(String channelCode) {
         this.channelCode = channelCode;
      }

      public void setFeeCode(String feeCode) {
         this.feeCode = feeCode;
      }

      public void setOrderId(int orderId) {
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
   }
}
