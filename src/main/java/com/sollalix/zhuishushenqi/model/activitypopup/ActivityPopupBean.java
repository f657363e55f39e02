/*
 * Holds one activity popup response: an ok flag and a list of ActivityDocBean entries. Each entry
 * is a flat record of one activity's texts, cover, times, target, auth requirement and priority.
 * Both classes are Serializable with fixed serialVersionUID values. Apart from the two priority
 * accessors and toString, every member is a plain getter or setter with no checks, so fields stay
 * null, zero or false until set. The toString methods build debugging text through AppUtils
 * helpers, and the outer one passes the results list to AppUtils inside the ok text.
 */
package com.sollalix.zhuishushenqi.model.activitypopup;

import android.text.TextUtils;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityPopupBean implements Serializable {
    /**
     * Fixed stream ID: if it changes, previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8115246192595946667L;
    private boolean ok;
    private List<ActivityDocBean> results;

    /**
     * One activity entry; start and end times are kept as raw strings and are not parsed here.
     */
    public static class ActivityDocBean implements Serializable {
        private static final long serialVersionUID = -7334722839059141509L;
        private int actType;
        private String cover;
        private String description;
        private String endTime;
        private String floatLayerPage;
        private boolean isRecommendBook;
        private String name;
        private String partInUserPriority;
        private ActivityRecommendBook recommendBook;
        private String redirectTitle;
        private int requireAuth;
        private String startTime;
        private String target;
        private String targetType;
        private String _id;

        public int getActType() {
            return this.actType;
        }

        public String getCover() {
            return this.cover;
        }

        public String getDescription() {
            return this.description;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getFloatLayerPage() {
            return this.floatLayerPage;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Substitutes "" for null so callers can use the text without a null check; the field
         * itself may still be null, and toString passes the raw field.
         */
        public String getPartInUserPriority() {
            return this.partInUserPriority == null ? "" : this.partInUserPriority;
        }

        /**
         * Parses the priority text as a decimal int. "3" gives 3. Null or "" skips parsing and
         * gives 0. "high" or "2.5" throws inside the try, prints a stack trace and also gives 0,
         * so a result of 0 cannot tell a real zero from missing or bad input.
         */
        public int getPartInUserPriorityIntValue() {
            if (!TextUtils.isEmpty(this.partInUserPriority)) {
                try {
                    return Integer.parseInt(this.partInUserPriority);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        public ActivityRecommendBook getRecommendBook() {
            return this.recommendBook;
        }

        public boolean isRecommendBook() {
            return this.isRecommendBook;
        }

        public String getRedirectTitle() {
            return this.redirectTitle;
        }

        public int getRequireAuth() {
            return this.requireAuth;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getTarget() {
            return this.target;
        }

        public String getTargetType() {
            return this.targetType;
        }

        public String get_id() {
            return this._id;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFloatLayerPage(String floatLayerPage) {
            this.floatLayerPage = floatLayerPage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPartInUserPriority(String partInUserPriority) {
            this.partInUserPriority = partInUserPriority;
        }

        public void setRecommendBook(ActivityRecommendBook recommendBook) {
            this.recommendBook = recommendBook;
        }

        /**
         * Shares its name with the object setter above, and overload resolution by argument type
         * picks which one runs; passing a boolean sets only the flag and leaves recommendBook
         * untouched.
         */
        public void setRecommendBook(boolean isRecommendBook) {
            this.isRecommendBook = isRecommendBook;
        }

        public void setRedirectTitle(String redirectTitle) {
            this.redirectTitle = redirectTitle;
        }

        public void setRequireAuth(int requireAuth) {
            this.requireAuth = requireAuth;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Each helper call takes the next key's label and opening quote as its last argument,
            // so the call order fixes the field order in the text; moving a field means moving its
            // label with it.
            StringBuilder stringBuilder = AppUtils.newBuilder("{_id:'");
            AppUtils.appendCharBetween(stringBuilder, this._id, '\'', ", name:'");
            AppUtils.appendCharBetween(stringBuilder, this.name, '\'', ", description:'");
            AppUtils.appendCharBetween(stringBuilder, this.description, '\'', ", cover:'");
            AppUtils.appendCharBetween(stringBuilder, this.cover, '\'', ", floatLayerPage:'");
            AppUtils.appendCharBetween(stringBuilder, this.floatLayerPage, '\'', ", redirectTitle:'");
            // requireAuth and actType are ints, so their labels carry no opening quote and the
            // value is appended directly to the builder.
            AppUtils.appendCharBetween(stringBuilder, this.redirectTitle, '\'', ", requireAuth:");
            stringBuilder.append(this.requireAuth);
            stringBuilder.append(", target:'");
            AppUtils.appendCharBetween(stringBuilder, this.target, '\'', ", targetType:'");
            AppUtils.appendCharBetween(stringBuilder, this.targetType, '\'', ", actType:");
            stringBuilder.append(this.actType);
            stringBuilder.append(", endTime:'");
            AppUtils.appendCharBetween(stringBuilder, this.endTime, '\'', ", startTime:'");
            AppUtils.appendCharBetween(stringBuilder, this.startTime, '\'', ", partInUserPriority:'");
            return AppUtils.appendTwoChars(stringBuilder, this.partInUserPriority, '\'', '}');
        }
    }

    /**
     * Returns the stored list itself, so callers that modify it change this bean's contents.
     */
    public List<ActivityDocBean> getResults() {
        return this.results;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setResults(List<ActivityDocBean> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return AppUtils.appendListChar(AppUtils.newBuilder("{ok:").append(this.ok).append(", results:"), this.results, '}');
    }
}
