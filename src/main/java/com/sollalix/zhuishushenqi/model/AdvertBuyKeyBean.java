/*
 * Holds a reply made of a success flag, a key, a message and a list of KeyBean entries, each
 * pairing a key string with an integer order; the class only stores and prints these values.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class AdvertBuyKeyBean {

    private boolean ok;
    private String key;
    private String msg;
    /**
     * Stays null until setData is called, so callers must check it before iterating.
     */
    private List<KeyBean> data;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<KeyBean> getData() {
        return data;
    }

    public void setData(List<KeyBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints ok and data before key and msg, and data is rendered through the list's own
        // toString, which shows each KeyBean through its toString.
        return "AdvertBuyKeyBean{" +
                "ok=" + ok +
                ", data=" + data +
                ", key='" + key + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class KeyBean {

        private String key;
        /**
         * Holds 0 when never set, so an unset order cannot be told apart from an explicit 0.
         */
        private int order;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        @Override
        public String toString() {
            return "KeyBean{" +
                    "order=" + order +
                    ", key='" + key + '\'' +
                    '}';
        }
    }
}
