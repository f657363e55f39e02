/*
 * Models a configuration response: an ok flag, a code string and a ConfigBean holding a total and
 * an array of type strings. Each class gives a readable toString, and the outer one embeds the
 * inner one's text.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

import java.util.Arrays;

public class SmsConfigBean {
    private String code;
    private ConfigBean data;
    private boolean ok;

    public static class ConfigBean {
        private int total;
        private String[] type;

        public int getTotal() {
            return this.total;
        }

        public String[] getType() {
            return this.type;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(String[] type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Arrays.toString prints a null array as "null" and {"a", "b"} as "[a, b]", so the
            // array's contents appear rather than an identity hash.
            return AppUtils.appendIntChar(AppUtils.newBuilder("ConfigBean{type=").append(Arrays.toString(this.type)).append(", total="), this.total, '}');
        }
    }

    public String getCode() {
        return this.code;
    }

    public ConfigBean getData() {
        return this.data;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ConfigBean data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilder("SmsConfigBean{ok=");
        sb.append(this.ok);
        sb.append(", code='");
        AppUtils.appendCharBetween(sb, this.code, '\'', ", data=");
        // A null data prints as "null" through String.valueOf; otherwise ConfigBean.toString
        // supplies the text.
        return sb.append(this.data).append('}').toString();
    }
}
