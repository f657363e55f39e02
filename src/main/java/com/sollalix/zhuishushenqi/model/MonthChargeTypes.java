/*
 * Top-level response holding ok and activity flags and an array of charge types; it is not
 * Serializable.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Arrays;

public class MonthChargeTypes
{
    private boolean activity;
    private boolean ok;
    private MonthChargeType[] products;
    
    /**
     * Backed by the products field, so the accessor names and the stored field name differ.
     */
    public MonthChargeType[] getTypes()
    {
        return this.products;
    }
    
    public boolean isActivity()
    {
        return this.activity;
    }
    
    public boolean isOk()
    {
        return this.ok;
    }
    
    public void setActivity(boolean activity)
    {
        this.activity = activity;
    }
    
    public void setOk(boolean ok)
    {
        this.ok = ok;
    }
    
    public void setTypes(MonthChargeType[] products)
    {
        this.products = products;
    }
    
    /**
     * Shows ok and the products array but leaves out activity; Arrays.toString prints each element
     * with its own toString.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("MonthChargeTypes{");
        builder.append("ok=").append(this.ok).append(", products=").append(Arrays.toString(this.products));
        builder.append('}');
        return builder.toString();
    }
}
