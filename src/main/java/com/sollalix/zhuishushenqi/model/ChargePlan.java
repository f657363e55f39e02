/*
 * Holds one serializable charge option (a float price, an int currency amount, an int voucher
 * count, a selection flag and optional bonus-gift and cash-back objects) and turns these fields
 * into display strings. getPayMes and getString both build an amount label that gains a voucher
 * part only under their own voucher condition. getPayPrice and getPriceDsc format the same price
 * in two different ways. Only the setters change state.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ChargePlan implements Serializable
{
  /**
   * Fixed serialization id; changing it stops previously serialized instances from deserializing.
   */
  private static final long serialVersionUID = -8138264341542713200L;
  private BonusGift bonusGift;
  private CashBack cashBack;
  private int currency;
  private String des;
  private boolean isSelect;
  private float price;
  private int voucher;
  private String _id;

  public BonusGift getBonusGift()
  {
    return this.bonusGift;
  }

  public CashBack getCashBack() {
    return this.cashBack;
  }

  public int getCurrency() {
    return this.currency;
  }

  public String getDes() {
    return this.des;
  }

  /**
   * Builds the currency amount plus "个书币" and adds "+赠", the voucher and "书券" for any nonzero
   * voucher, negative included; e.g. currency 100 and voucher 20 give "100个书币+赠20书券", voucher 0
   * gives "100个书币".
   */
  public String getPayMes() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.currency);
    builder.append("个书币");
    String result = builder.toString();
    if (this.voucher != 0) {
      builder = new StringBuilder("+赠");
      builder.append(this.voucher);
      builder.append("书券");
      result = result.concat(builder.toString());
    }
    return result;
  }

  /**
   * The number after the "￥" prefix comes entirely from AppHelper.formatFloatNoDecimal.
   */
  public String getPayPrice() {
    StringBuilder builder = new StringBuilder("￥");
    builder.append(AppHelper.formatFloatNoDecimal(this.price));
    return builder.toString();
  }

  public float getPrice() {
    return this.price;
  }
  /**
   * "##.##" keeps at most two fraction digits and drops trailing zeros, using default-locale
   * separators and half-even rounding: 6.0 gives "6", 12.5 gives "12.5", 9.999 gives "10".
   */
  public String getPriceDsc() {
    return new DecimalFormat("##.##").format(this.price);
  }
  /**
   * Unlike getPayMes, only a strictly positive voucher is shown; e.g. 500 and 50 give
   * "500追书币+50追书券", while a negative voucher is left out.
   */
  public String getString() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.currency);
    builder.append("追书币");
    String result = builder.toString();
    if (this.voucher > 0) {
      builder = new StringBuilder(result);
      builder.append("+");
      result = builder.toString();
      builder = new StringBuilder(result);
      builder.append(this.voucher);
      builder.append("追书券");
      result = builder.toString();
    }
    return result;
  }

  public int getVoucher() {
    return this.voucher;
  }

  public String get_id() {
    return this._id;
  }

  public boolean isSelect() {
    return this.isSelect;
  }

  public void setBonusGift(BonusGift bonusGift) {
    this.bonusGift = bonusGift;
  }
  public void setCashBack(CashBack cashBack) {
    this.cashBack = cashBack;
  }

  public void setCurrency(int currency) {
    this.currency = currency;
  }

  public void setDes(String des) {
    this.des = des;
  }
  public void setPrice(float price) {
    this.price = price;
  }

  public void setSelect(boolean isSelect) {
    this.isSelect = isSelect;
  }

  public void setVoucher(int voucher) {
    this.voucher = voucher;
  }

  public void set_id(String id) {
    this._id = id;
  }
}
