/*
 * Holds one row of ad content for a multi-type list: a label, the list of AdvBean entries and a
 * row count, plus the view type the adapter reads through getItemType.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;

import java.util.List;

public class AdvItemEntity implements MultiItemEntity {

    private int itemType;
    private String label;
    private List<AdvBean> advList;
    private int rowCount;

    public List<AdvBean> getAdvList() {
        return advList;
    }

    public String getLabel() {
        return label;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setAdvList(List<AdvBean> advList) {
        this.advList = advList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Returns whatever setItemType stored; until that is called the value is 0, the default for an
     * int field.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
