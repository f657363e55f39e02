package com.sollalix.zhuishushenqi.model;

public class CityBean {
    private CityBean.DataBean data;

    public CityBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private String ip;

        public String getCity() {
            return city;
        }

        public String getIp() {
            return ip;
        }
    }
}
