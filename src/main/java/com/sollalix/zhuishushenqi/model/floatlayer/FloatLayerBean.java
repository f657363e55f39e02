package com.sollalix.zhuishushenqi.model.floatlayer;

import java.io.Serializable;
import java.util.List;

public class FloatLayerBean implements Serializable {
    private List<FloatLayerBean.ActivityBean> activitys;
    private boolean ok;

    public List<FloatLayerBean.ActivityBean> getActivitys() {
        return activitys;
    }

    public boolean isOk() {
        return ok;
    }

    public static class ActivityBean implements Serializable {
        private String _id;
        private String cover;
        private String endTime;
        private String floatLayerPage;
        private int partInUserPriorityIntValue;
        private String redirectTitle;
        private String redirectType;
        private String redirectValue;
        private String startTime;

        public String getCover() {
            return cover;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFloatLayerPage() {
            return floatLayerPage;
        }

        public int getPartInUserPriorityIntValue() {
            return partInUserPriorityIntValue;
        }

        public String getRedirectTitle() {
            return redirectTitle;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectValue() {
            return redirectValue;
        }

        public String getStartTime() {
            return startTime;
        }

        public String get_id() {
            return _id;
        }
    }
}
