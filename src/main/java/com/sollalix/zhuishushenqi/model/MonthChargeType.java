/*
 * Serializable pairing of a charge type name with its array of plans. The type string is what
 * MonthPaySheetItem matches to pick a payment option.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Arrays;

public class MonthChargeType implements Serializable
{
    private MonthChargePlan[] plan;
    private String type;
    
    public MonthChargePlan[] getPlan()
    {
        return this.plan;
    }
    
    public String getType()
    {
        return this.type;
    }
    
    public void setPlan(MonthChargePlan[] plan)
    {
        this.plan = plan;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    /**
     * Prints the type in quotes and each plan through Arrays.toString, which gives "null" when
     * plan was never set.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("MonthChargeType{").append("type='");
        builder.append(this.type).append('\'').append(", plan=");
        builder.append(Arrays.toString(this.plan));
        builder.append('}');
        return builder.toString();
    }
}
