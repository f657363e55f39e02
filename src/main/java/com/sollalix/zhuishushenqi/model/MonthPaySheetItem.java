/*
 * Builds the list of payment options for a monthly plan from the charge types given. getItems
 * walks the type array and asks getItem to map each type string to a new item with an id, an icon
 * resource and a text resource, dropping types it does not know. Each built item keeps its charge
 * type, so the chosen option can be traced back to its plans. enable and extras are never set by
 * these factories, so new items start disabled with no extras.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.pay.wechat.WxChargePay;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class MonthPaySheetItem
{
    private boolean enable;
    private Object extras;
    private int iconId;
    private int id;
    /**
     * Set by getItem to the type the item was built from.
     */
    private MonthChargeType mChargeType;
    private int textId;
    
    /**
     * Matches the type name exactly and case-sensitively. The androidWeixinMonthly entry picks one
     * of two icons depending on whether WxChargePay reports it installed. rdoMonthlypay sets only
     * id -1, and huaweiMonthly sets no icon, so the fields they skip stay 0. Any other name,
     * including a null type, returns null.
     */
    private static MonthPaySheetItem getItem(Context ctx, MonthChargeType chargeType)
    {
        MonthPaySheetItem mps;
        String type = chargeType.getType();
        if ("androidAliMonthly".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(0);
            mps.setIconId(R.drawable.pay_alipay);
            mps.setTextId(R.string.pay_alipay);
        }
        else if ("androidWeixinMonthly".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(286331153);
            if (WxChargePay.isWxInstalled(ctx))
            {
                mps.setIconId(R.drawable.pay_wechat);
            }
            else
            {
                mps.setIconId(R.drawable.pay_wechat_uninstall);
            }
            mps.setTextId(R.string.pay_weixin);
        }
        else if ("qqMonthly".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(3);
            mps.setIconId(R.drawable.pay_wechat);
            mps.setTextId(R.string.pay_qqpay);
        }
        else if ("youyifuMonthlypay".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(572662306);
            mps.setIconId(R.drawable.pay_messenger);
            mps.setTextId(R.string.pay_smspay);
        }
        else if ("rdoMonthlypay".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(-1);
        }
        else if ("huaweiMonthly".equals(type))
        {
            mps = new MonthPaySheetItem();
            mps.setId(4);
            mps.setTextId(R.string.pay_huaweipay);
        }
        else
        {
            mps = null;
        }
        if (mps != null)
        {
            mps.setChargeType(chargeType);
        }
        return mps;
    }
    
    /**
     * types must be non-null and hold no null elements, since both are dereferenced. The output
     * keeps the input order, so types {androidAliMonthly, an unknown name, qqMonthly} give two
     * items with ids 0 and 3.
     */
    public static List<MonthPaySheetItem> getItems(Context ctx, MonthChargeType[] types)
    {
        ArrayList<MonthPaySheetItem> items = new ArrayList<>();
        int i = types.length;
        int j = 0;
        MonthPaySheetItem mps;
        while (j < i)
        {
            mps = getItem(ctx, types[j]);
            if (mps != null)
            {
                items.add(mps);
            }
            j += 1;
        }
        return items;
    }
    
    public MonthChargeType getChargeType()
    {
        return this.mChargeType;
    }
    
    public Object getExtras()
    {
        return this.extras;
    }
    
    public int getIconId()
    {
        return this.iconId;
    }
    
    public int getId()
    {
        return this.id;
    }
    
    public int getTextId()
    {
        return this.textId;
    }
    
    public boolean isEnable()
    {
        return this.enable;
    }
    
    public void setChargeType(MonthChargeType chargeType)
    {
        this.mChargeType = chargeType;
    }
    
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    
    public void setExtras(Object extras)
    {
        this.extras = extras;
    }
    
    public void setIconId(int iconId)
    {
        this.iconId = iconId;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public void setTextId(int textId)
    {
        this.textId = textId;
    }
}
