/*
 * Serializable plan for a monthly charge: month count, price fields, voucher count, a bonus gift,
 * pay type and product name. Besides plain accessors, getPayMes and getPayPrice build display
 * strings from the month count, voucher count and price. productName and payType start as empty
 * strings rather than null, so callers that read them before any setter still get a non-null
 * value.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.io.Serializable;

public class MonthChargePlan implements Serializable
{

    private BonusGift bonusGift;
    private int currency;

    private String des;
    private double discount;
    private int monthly;
    private int originalPrice;
    private float price;
    private String productName = "";
    private String payType = "";
    private String _id;
    private int voucher;
    private int __v;

    public BonusGift getBonusGift()
    {
        return this.bonusGift;
    }

    public int getCurrency()
    {
        return this.currency;
    }

    public String getDes()
    {
        return this.des;
    }

    public double getDiscount()
    {
        return this.discount;
    }

    public int getMonthly()
    {
        return this.monthly;
    }

    public int getOriginalPrice()
    {
        return this.originalPrice;
    }

    /**
     * Starts with the month count and the text 个月vip, then adds +赠, the voucher count and 书券 only
     * when voucher is non-zero. Monthly 3 with voucher 0 gives "3个月vip", and with voucher 500
     * gives "3个月vip+赠500书券".
     */
    public String getPayMes()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(this.monthly).append("个月vip");
        if (this.voucher != 0)
        {
            builder.append("+赠").append(this.voucher).append("书券");
        }
        return builder.toString();
    }

    /**
     * Prefixes ￥ to the price as formatted by AppHelper.formatFloatNoDecimal; how the number is
     * formatted is up to that helper.
     */
    public String getPayPrice()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("￥").append(AppHelper.formatFloatNoDecimal(this.price));
        return builder.toString();
    }

    public String getPayType()
    {
        return this.payType;
    }

    public float getPrice()
    {
        return this.price;
    }

    public String getProductName()
    {
        return this.productName;
    }

    public int getVoucher()
    {
        return this.voucher;
    }

    public int get__v()
    {
        return this.__v;
    }

    public String get_id()
    {
        return this._id;
    }

    public void setBonusGift(BonusGift bonusGift)
    {
        this.bonusGift = bonusGift;
    }

    public void setCurrency(int currency)
    {
        this.currency = currency;
    }

    public void setDes(String des)
    {
        this.des = des;
    }

    public void setDiscount(double discount)
    {
        this.discount = discount;
    }

    public void setMonthly(int monthly)
    {
        this.monthly = monthly;
    }

    public void setOriginalPrice(int originalPrice)
    {
        this.originalPrice = originalPrice;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    /**
     * The int argument widens into the float field, so only whole prices can be set through this
     * method.
     */
    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setVoucher(int voucher)
    {
        this.voucher = voucher;
    }

    public void set__v(int version)
    {
        this.__v = version;
    }

    public void set_id(String id)
    {
        this._id = id;
    }
}
