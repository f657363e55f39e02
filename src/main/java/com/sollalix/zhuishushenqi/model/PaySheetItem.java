package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.ui.ZSChargeActivity;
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

    public static List<PaySheetItem> getItems(ZSChargeActivity p0, ChargeType[] p1) {
        return null;
    }

    public void setExtras(ChargeType extras) {
        this.extras = extras;
    }

    public void setId(int id) {
        this.id = id;
    }
}
