/*
 * Adds an ok flag and an integer type to TokenCode, from which it takes the code field that
 * toString prints.
 */
package com.sollalix.zhuishushenqi.model;

public class UserCheckSign extends TokenCode
{
    private boolean ok;
    private int type;

    public int getType()
    {
        return this.type;
    }

    public boolean isOk()
    {
        return this.ok;
    }

    public void setOk(boolean ok)
    {
        this.ok = ok;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * The code field printed here is inherited from TokenCode. For example, ok=true, type=2 and
     * code "x" print as "UserCheckSign{ok=true, type=2, code='x'}".
     */
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder("UserCheckSign{ok=");
        stringBuilder.append(this.ok);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", code='");
        stringBuilder.append(this.code);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
