/*
 * Models a popup response: an error code, a message and a private Data wrapper that holds a list
 * of SpecialPopupData entries. Callers never see the wrapper, because getData unwraps it to the
 * list and isOk treats an ecode of 0 as success. Each entry describes a popup's cover, target,
 * time window and trigger settings, is read-only apart from style, and gives a long toString. The
 * outer class and both nested types are Serializable with fixed serialVersionUID values.
 */
package com.sollalix.zhuishushenqi.model;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.List;

public class SpecialPopupModel implements Serializable {
    /**
     * Changing any of the three fixed serialVersionUID values makes earlier serialised instances
     * of that class fail to deserialise with InvalidClassException.
     */
    private static final long serialVersionUID = 6114377238228880771L;
    private Data data;
    private int ecode;
    private String message;

    public static class SpecialPopupData implements Serializable {
        public static final String TRIGGER_TYPE_COOPEN = "coopen";
        public static final String TRIGGER_TYPE_DATERANGE = "dateRange";
        private static final long serialVersionUID = 8038568287294280067L;
        private String _id;
        private String cover;
        private String endTime;
        private String name;
        private String startTime;
        private int status;
        /**
         * style is the only field with a setter; all the other fields have getters only.
         */
        private String style;
        private String target;
        private String targetType;
        private String triggerApp;
        private String triggerEndTime;
        private int triggerLimit;
        /**
         * getTriggerPlatform returns this list itself, so edits made through it change the entry.
         */
        private List<String> triggerPlatform;
        private String triggerStartTime;
        private String triggerType;
        private String triggerUserGroup;

        public String getCover() {
            return this.cover;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getName() {
            return this.name;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStyle() {
            return this.style;
        }

        public String getTarget() {
            return this.target;
        }

        public String getTargetType() {
            return this.targetType;
        }

        public String getTriggerApp() {
            return this.triggerApp;
        }

        public String getTriggerEndTime() {
            return this.triggerEndTime;
        }

        public int getTriggerLimit() {
            return this.triggerLimit;
        }

        public List<String> getTriggerPlatform() {
            return this.triggerPlatform;
        }

        public String getTriggerStartTime() {
            return this.triggerStartTime;
        }

        public String getTriggerType() {
            return this.triggerType;
        }

        public String getTriggerUserGroup() {
            return this.triggerUserGroup;
        }

        public String get_id() {
            return this._id;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        @Override
        public String toString() {
            // The text is built in one builder. Each AppUtils call takes a field and the label of
            // the next field, while status, triggerPlatform and triggerLimit are appended
            // directly, so move each label with its field when reordering.
            StringBuilder sb = AppUtils.newBuilder("SpecialPopupData{_id='");
            AppUtils.appendCharBetween(sb, this._id, '\'', ", name='");
            AppUtils.appendCharBetween(sb, this.name, '\'', ", status=");
            sb.append(this.status);
            sb.append(", cover='");
            AppUtils.appendCharBetween(sb, this.cover, '\'', ", targetType='");
            AppUtils.appendCharBetween(sb, this.targetType, '\'', ", target='");
            AppUtils.appendCharBetween(sb, this.target, '\'', ", endTime='");
            AppUtils.appendCharBetween(sb, this.endTime, '\'', ", startTime='");
            AppUtils.appendCharBetween(sb, this.startTime, '\'', ", triggerPlatform=");
            sb.append(this.triggerPlatform);
            sb.append(", triggerLimit=");
            sb.append(this.triggerLimit);
            sb.append(", triggerUserGroup='");
            AppUtils.appendCharBetween(sb, this.triggerUserGroup, '\'', ", triggerApp='");
            AppUtils.appendCharBetween(sb, this.triggerApp, '\'', ", triggerStartTime='");
            AppUtils.appendCharBetween(sb, this.triggerStartTime, '\'', ", triggerEndTime='");
            AppUtils.appendCharBetween(sb, this.triggerEndTime, '\'', ", triggerType='");
            AppUtils.appendCharBetween(sb, this.triggerType, '\'', ", style='");
            return AppUtils.appendTwoChars(sb, this.style, '\'', '}');
        }
    }

    private static class Data implements Serializable {
        private static final long serialVersionUID = 6133205471830406152L;
        /**
         * results is package-private with no accessor of its own, so getData is the only read path
         * in this file.
         */
        List<SpecialPopupData> results;
    }

    public List<SpecialPopupData> getData() {
        // Two cases give null: an unset data, and a data whose results is unset, so callers cannot
        // tell them apart. An empty list comes back as that same empty list.
        return this.data != null ? this.data.results : null;
    }

    public boolean isOk() {
        // ecode is an int that defaults to 0, so an instance whose ecode was never set reports ok.
        return this.ecode == 0;
    }
}
