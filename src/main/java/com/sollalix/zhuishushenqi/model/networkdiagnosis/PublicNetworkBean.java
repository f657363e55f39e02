package com.sollalix.zhuishushenqi.model.networkdiagnosis;

import java.util.List;

public class PublicNetworkBean {
    private List<PublicNetworkBean.DomainBean> domain;

    public List<PublicNetworkBean.DomainBean> getDomain() {
        return domain;
    }

    public static class DomainBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
