package com.sollalix.zhuishushenqi.model.networkdiagnosis;

import java.util.ArrayList;

public class NetworkDiagnosisBean {
    private String apiDomain;
    private String chapterDomain;
    private String dnsIp;
    private String ip;
    private ArrayList<NetworkDiagnosisBean.AddressInfoBean> other;

    public ArrayList<NetworkDiagnosisBean.AddressInfoBean> getOther() {
        return other;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public void setChapterDomain(String chapterDomain) {
        this.chapterDomain = chapterDomain;
    }

    public void setDnsIp(String dnsIp) {
        this.dnsIp = dnsIp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOther(ArrayList<NetworkDiagnosisBean.AddressInfoBean> other) {
        this.other = other;
    }

    public static class AddressInfoBean {
        private String host;
        private String httpdns;
        private String httpdnsIP;
        private String ip;
        private String key;
        private String responseCode;
        private String speed;

        public void setHost(String host) {
            this.host = host;
        }

        public void setHttpdns(String httpdns) {
            this.httpdns = httpdns;
        }

        public void setHttpdnsIP(String httpdnsIP) {
            this.httpdnsIP = httpdnsIP;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }
    }
}
