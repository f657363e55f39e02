package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PaySheetItem {
    private ChargeType chargeType;
    private ChargeType extras;
    private int id;

    public ChargeType getChargeType() {
        return chargeType;
    }

    public int getId() {
        return id;
    }

    /**
     * One item per pay type the server offers, its id naming the method: 0 alipay, 1 weixinpay,
     * 2 SMS (youyifupay, rdopay), 3 qqpay, 4 huaweipay; a type the app does not show on its own
     * gets -1 (the screens attach it to the SMS item).
     */
    public static List<PaySheetItem> getItems(Context context, ChargeType[] chargeTypes) {
        List<PaySheetItem> items = new ArrayList<>();
        if (chargeTypes == null) {
            return items;
        }
        for (ChargeType chargeType : chargeTypes) {
            if (chargeType == null) {
                continue;
            }
            PaySheetItem item = new PaySheetItem();
            item.chargeType = chargeType;
            item.id = idOf(chargeType.getType());
            items.add(item);
        }
        return items;
    }

    private static int idOf(String type) {
        if (type == null) {
            return -1;
        }
        switch (type) {
            case "alipay":
                return 0;
            case "weixinpay":
                return 1;
            case "youyifupay":
            case "rdopay":
                return 2;
            case "qqpay":
                return 3;
            case "huaweipay":
                return 4;
            default:
                return -1;
        }
    }

    public void setExtras(ChargeType extras) {
        this.extras = extras;
    }

    public void setId(int id) {
        this.id = id;
    }
}
