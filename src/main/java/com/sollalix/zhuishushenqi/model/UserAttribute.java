/*
 * Carries four account-state flags, ok, charge, purchase and register, with getters, setters and a
 * readable toString. Every flag defaults to false until it is set.
 */
package com.sollalix.zhuishushenqi.model;

public class UserAttribute
{
    private boolean charge;
    private boolean ok;
    private boolean purchase;
    private boolean register;

    public boolean isCharge()
    {
        return this.charge;
    }

    public boolean isOk()
    {
        return this.ok;
    }

    public boolean isPurchase()
    {
        return this.purchase;
    }

    public boolean isRegister()
    {
        return this.register;
    }

    public void setCharge(boolean charge)
    {
        this.charge = charge;
    }

    public void setOk(boolean ok)
    {
        this.ok = ok;
    }

    public void setPurchase(boolean purchase)
    {
        this.purchase = purchase;
    }

    public void setRegister(boolean register)
    {
        this.register = register;
    }

    /**
     * The flags are printed in the order ok, charge, register, purchase, which is not the
     * declaration order. With all four unset the result is "UserAttribute{ok=false, charge=false,
     * register=false, purchase=false}".
     */
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder("UserAttribute{ok=");
        stringBuilder.append(this.ok);
        stringBuilder.append(", charge=");
        stringBuilder.append(this.charge);
        stringBuilder.append(", register=");
        stringBuilder.append(this.register);
        stringBuilder.append(", purchase=");
        stringBuilder.append(this.purchase);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
