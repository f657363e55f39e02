/*
 * Serializable holder for a list of activity entries and an ok flag, plus the nested ActivityBean
 * that describes one entry. The getters put an empty value in place of null: an empty list for the
 * activities and "" for each string field, so callers can use the results without null checks.
 * ActivityBean also parses its priority string into an int. It keeps a close flag that is not
 * serialized and is only reported while adShowConfig is true.
 */
package com.sollalix.zhuishushenqi.model.readmarket;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadMarketBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances serialized before a compatible change to this class
     * readable afterwards.
     */
    private static final long serialVersionUID = 3156648198654601281L;
    private List<ActivityBean> activitys;
    private boolean ok;

    public List<ActivityBean> getActivitys() {
        // When the field is null, each call builds a new empty list and does not store it. Adding
        // items to that list therefore leaves this bean unchanged; use setActivitys to attach a
        // list.
        return activitys == null ? new ArrayList<>() : activitys;
    }

    public boolean isOk() {
        return ok;
    }

    public void setActivitys(List<ActivityBean> activitys) {
        this.activitys = activitys;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public static class ActivityBean implements Serializable {

        /**
         * The nested class has its own fixed serialVersionUID, separate from the outer bean's.
         */
        private static final long serialVersionUID = 1431546247785141803L;
        private String cover;
        private String cover2;
        private String endTime;
        /**
         * Because the field is transient, Java serialization skips it, so a deserialized entry
         * always starts with false.
         */
        private transient boolean hasClose;
        private String name;
        private String _id;
        private String partInUserPriority;
        private String payButtonConfig;
        private String redirectTitle;
        private String redirectType;
        private String redirectValue;
        private String startTime;
        private boolean adShowConfig;

        public boolean isAdShowConfig() {
            return adShowConfig;
        }

        public void setAdShowConfig(boolean adShowConfig) {
            this.adShowConfig = adShowConfig;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getCover2() {
            return cover2 == null ? "" : cover2;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPartInUserPriority() {
            return partInUserPriority == null ? "" : partInUserPriority;
        }

        /**
         * Parses partInUserPriority with Integer.parseInt. Null or empty gives 0 without parsing.
         * A bad value such as "abc", "1.5" or "3000000000" (beyond int range) throws, is logged
         * and gives 0. "12" gives 12 and "-3" gives -3.
         */
        public int getPartInUserPriorityIntValue() {
            int priority = 0;
            if (!TextUtils.isEmpty(partInUserPriority)) {
                try {
                    priority = Integer.parseInt(partInUserPriority);
                } catch (Exception e) {
                    priority = 0;
                    e.printStackTrace();
                }
            }
            return priority;
        }

        public String getPayButtonConfig() {
            return payButtonConfig == null ? "" : payButtonConfig;
        }

        public String getRedirectTitle() {
            return redirectTitle == null ? "" : redirectTitle;
        }

        public String getRedirectType() {
            return redirectType == null ? "" : redirectType;
        }

        public String getRedirectValue() {
            return redirectValue == null ? "" : redirectValue;
        }

        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public String get_id() {
            return _id == null ? "" : _id;
        }

        /**
         * The stored flag only counts while adShowConfig is true. For example, after
         * setClose(true) with adShowConfig false this still returns false.
         */
        public boolean hasClose() {
            if (adShowConfig) {
                return hasClose;
            } else {
                return false;
            }
        }

        /**
         * Writes the flag that hasClose() reads. The value is lost on serialization because the
         * field is transient.
         */
        public void setClose(boolean hasClose) {
            this.hasClose = hasClose;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCover2(String cover2) {
            this.cover2 = cover2;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPartInUserPriority(String partInUserPriority) {
            this.partInUserPriority = partInUserPriority;
        }

        public void setPayButtonConfig(String payButtonConfig) {
            this.payButtonConfig = payButtonConfig;
        }

        public void setRedirectTitle(String redirectTitle) {
            this.redirectTitle = redirectTitle;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public void setRedirectValue(String redirectValue) {
            this.redirectValue = redirectValue;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
