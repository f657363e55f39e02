/*
 * Holds a named event with a data/event parameter pair and a once flag. EventParamsBean.toJson
 * turns the parameters into a JSON string through JsonUtils and gives an empty string instead of
 * failing.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.util.JsonUtils;

public class BackButtonClickEntity {
    private String eventName;
    private EventParamsBean eventParams;
    /**
     * False until setOnce is called.
     */
    private boolean once;

    public static class EventParamsBean {

        private String data;

        private String event;

        /**
         * Returns "" both for a null argument and when JsonUtils.toJson throws, after printing the
         * stack trace. Callers therefore never see an exception and cannot tell a failure from a
         * null input.
         */
        public static String toJson(EventParamsBean eventParams) {
            if (eventParams == null) {
                return "";
            }
            try {
                return JsonUtils.toJson(eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getData() {
            return this.data;
        }

        public String getEvent() {
            return this.event;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }


    public String getEventName() {
        return this.eventName;
    }

    public EventParamsBean getEventParams() {
        return this.eventParams;
    }

    public boolean isOnce() {
        return this.once;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventParams(EventParamsBean eventParamsBean) {
        this.eventParams = eventParamsBean;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }
}
