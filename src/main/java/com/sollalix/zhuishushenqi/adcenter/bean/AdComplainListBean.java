/*
 * Models a complaint-list response: an ok flag and a data wrapper exposing complaint entries, each
 * a type code, name and count.
 */
package com.sollalix.zhuishushenqi.adcenter.bean;

import java.io.Serializable;
import java.util.List;

public class AdComplainListBean implements Serializable {
    public boolean ok;
    public ComplainDataBean data;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * AdComplainListBean.
     */
    public class ComplainDataBean implements Serializable {
        List<ComplaintBean> list;

        public List<ComplaintBean> getComplaintList() {
            return list;
        }
    }

    public static class ComplaintBean implements Serializable {
        public int complainType;
        public String name;

        public int complainCount;

        public ComplaintBean(int complainType, String name) {
            this.complainType = complainType;
            this.name = name;
        }
    }

}
