/*
 * Holds a reply that lists plans: code, msg and ok describe the reply, and plans is an array of
 * Plan entries. Each Plan has an _id, a name, an int currency and a long duration. All values are
 * set through setters or field-level mapping.
 */
package com.sollalix.zhuishushenqi.model;

public class VipPlan {
    private String code;
    private String msg;
    private boolean ok;
    private Plan[] plans;

    public static class Plan {
        private int currency;
        private long duration;
        private String name;
        private String _id;

        public int getCurrency() {
            return this.currency;
        }

        public long getDuration() {
            return this.duration;
        }

        public String getName() {
            return this.name;
        }

        public String get_id() {
            return this._id;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The parameter is named __v, but the value is stored in _id.
         */
        public void set_id(String __v) {
            this._id = __v;
        }
    }

    public String getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the array itself, so writes to its elements change this object. It is null until
     * setPlans is called.
     */
    public Plan[] getPlans() {
        return this.plans;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setPlans(Plan[] plans) {
        this.plans = plans;
    }

}
