/*
 * Result of an activity-info lookup: an ok flag and one nested DocBean with the activity's ID,
 * text, cover path, auth requirement, target, kind and time window. It can build a full cover
 * address from the configured image base URL.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class ActivityInfoBean {

    private boolean ok;
    private DocBean doc;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public DocBean getDoc() {
        return doc;
    }

    public void setDoc(DocBean doc) {
        this.doc = doc;
    }

    @Override
    public String toString() {
        // The output looks like JSON, but string values are not escaped.
        return "{" +
                "ok:" + ok +
                ", doc:" + doc +
                '}';
    }

    /**
     * Describes one activity; the start and end times are kept as raw strings and never parsed
     * here.
     */
    public static class DocBean {
        private String _id;
        private String name;
        private String description;
        private String cover;
        /**
         * Kept as an int; no rule in this class says what its values mean.
         */
        private int requireAuth;
        private String target;
        private String targetType;
        private int actType;
        private String endTime;
        private String startTime;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getRequireAuth() {
            return requireAuth;
        }

        public void setRequireAuth(int requireAuth) {
            this.requireAuth = requireAuth;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            return "{" +
                    "_id:'" + _id + '\'' +
                    ", name:'" + name + '\'' +
                    ", description:'" + description + '\'' +
                    ", cover:'" + cover + '\'' +
                    ", requireAuth:" + requireAuth +
                    ", target:'" + target + '\'' +
                    ", targetType:'" + targetType + '\'' +
                    ", actType:" + actType +
                    ", endTime:'" + endTime + '\'' +
                    ", startTime:'" + startTime + '\'' +
                    '}';
        }

        /**
         * Joins IMG_BASE_URL and cover directly with no separator, so for a cover of "/a.jpg" the
         * result is IMG_BASE_URL + "/a.jpg". A null cover gives the base URL followed by "null".
         */
        public String getScaleAvatar() {
            return ApiService.IMG_BASE_URL + this.cover;
        }
    }
}
