/*
 * Response holding an ok flag and an int type on top of TokenCode, from which it takes the code
 * field that toString prints.
 */
package com.sollalix.zhuishushenqi.model;

public class ActivityDayBackBean extends TokenCode{

    private boolean ok;
    private int type;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ActivityDayBackBean{" +
                "ok=" + this.ok +
                ", type=" + this.type +
                ", code='" + this.code + '\'' +
                '}';
    }
}
