/*
 * Holds a three-level reply. The top level has ok and state flags. It also has a RecordBean with
 * order, pack, resource, price and status numbers plus _id, user and created strings. Inside that
 * is a DataBean holding one expirationDate string. Each level is reached through getters, so code
 * that reads the expiration date must check that both record and data are non-null.
 */
package com.sollalix.zhuishushenqi.model;

public class XunFeiAuthState {
    private boolean ok;
    private RecordBean record;
    private boolean state;

    /**
     * Int fields default to 0 and String fields to null when not filled. __v and _id keep their
     * underscore names as both field names and accessor suffixes.
     */
    public static class RecordBean {
        private int __v;
        private String _id;
        private int code;
        private String created;
        private DataBean data;
        private int orderId;
        private int packId;
        private int price;
        private int resId;
        private int statusCode;
        private String user;

        public static class DataBean {
            /**
             * The date is kept as a raw string, and nothing here parses or checks its format.
             */
            private String expirationDate;

            public String getExpirationDate() {
                return this.expirationDate;
            }

            public void setExpirationDate(String expirationDate) {
                this.expirationDate = expirationDate;
            }
        }

        public int getCode() {
            return this.code;
        }

        public String getCreated() {
            return this.created;
        }

        public DataBean getData() {
            return this.data;
        }

        public int getOrderId() {
            return this.orderId;
        }

        public int getPackId() {
            return this.packId;
        }

        public int getPrice() {
            return this.price;
        }

        public int getResId() {
            return this.resId;
        }

        /**
         * statusCode and code are two separate int fields, and nothing here links them.
         */
        public int getStatusCode() {
            return this.statusCode;
        }

        public String getUser() {
            return this.user;
        }

        public int get__v() {
            return this.__v;
        }

        public String get_id() {
            return this._id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public RecordBean getRecord() {
        return this.record;
    }

    public boolean isOk() {
        return this.ok;
    }

    /**
     * state is a separate flag from ok, and this class sets no relation between them, so each must
     * be read on its own.
     */
    public boolean isState() {
        return this.state;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
