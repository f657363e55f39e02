/*
 * Holds a parsed ad response made of a numeric code, a message and a list of ad entries. Each
 * entry carries display text, an image, click and view URL lists and two int type fields. Field
 * names keep the underscore spelling of their keys (ad_list, click_url, view_urls), so a mapping
 * by field name needs keys spelled the same way. The toString methods nest, so printing the outer
 * bean prints every entry.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class DaKangReadAdBean {

    private int code;
    private String msg;
    /**
     * Has no initializer, so it stays null until set.
     */
    private List<AdListBean> ad_list;

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdListBean> ad_list) {
        this.ad_list = ad_list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, e.g. msg='null', and ad_list
        // prints through List.toString, which calls each AdListBean.toString, or prints as null.
        return "DaKangReadAdBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", ad_list=" + ad_list +
                '}';
    }

    /**
     * One ad entry: click_url holds a single URL while click_urls and view_urls hold lists, and
     * type and adtype stay 0 when never set.
     */
    public static class AdListBean {

        private String desc;
        private String img;
        private String click_url;
        private String title;
        private String info;
        private int type;
        private int adtype;
        private List<String> view_urls;
        private List<String> click_urls;

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public List<String> getClick_urls() {
            return click_urls;
        }

        public void setClick_urls(List<String> click_urls) {
            this.click_urls = click_urls;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getView_urls() {
            return view_urls;
        }

        public void setView_urls(List<String> view_urls) {
            this.view_urls = view_urls;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, e.g. view_urls=[a, b], and a null list
            // prints as null without quotes.
            return "AdListBean{" +
                    "desc='" + desc + '\'' +
                    ", img='" + img + '\'' +
                    ", click_url='" + click_url + '\'' +
                    ", title='" + title + '\'' +
                    ", info='" + info + '\'' +
                    ", type=" + type +
                    ", adtype=" + adtype +
                    ", view_urls=" + view_urls +
                    ", click_urls=" + click_urls +
                    '}';
        }
    }
}
