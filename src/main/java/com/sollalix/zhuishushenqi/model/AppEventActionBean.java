/*
 * Collects analytics events and turns them into one JSON string. Each Event_Record is a single
 * event row. The varargs and 13-argument constructors fill pos_name from
 * DeviceInfo.getClientToken() and fun_name from AppHelper.getOaid(), and the caller supplies the
 * event id, type, position and up to eight params. initAppEventActionParam wraps a list of rows in
 * an AppEventActionBean together with per-request client values such as platform, version, market,
 * location, network, resolution and event name, then serializes it through Gson. The outer class
 * has no setters, so the product line, MAC placeholder, phone model and OS version are set only
 * inside its constructors.
 */
package com.sollalix.zhuishushenqi.model;

import android.os.Build;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 埋点信息
 */
@NBSInstrumented
public class AppEventActionBean implements Serializable {

    /**
     * Gson uses field names as JSON keys by default, so renaming any field here or in Event_Record
     * changes the payload sent.
     */
    private List<Event_Record> event_record;
    private String product_line;
    private String platform;
    private String client_version;
    private String device_mac;
    private String device_imei;
    private String app_market;
    private String phone_model;
    private String os_version;
    private String client_longitude;
    private String client_latitude;
    private String network_type;
    private String phone_resolution;
    private String event_name;

    /**
     * Sets only the device-level fields, so the event list and every per-request field stay null,
     * and default Gson leaves null fields out of the JSON.
     */
    public AppEventActionBean() {
        // product_line is the constant "1" in both constructors and cannot be changed afterwards.
        product_line = "1";
        device_mac = "".equals("") ? "-1" : "";
        // Build.MODEL and Build.VERSION.RELEASE fall back to the placeholder "-1" when the
        // platform reports null, so the payload always has a value for both keys.
        phone_model = (android.os.Build.MODEL != null) ? android.os.Build.MODEL : "-1";
        os_version = (android.os.Build.VERSION.RELEASE != null) ? android.os.Build.VERSION.RELEASE : "-1";
    }

    /**
     * Per-request values are stored as given, with no null checks. The list reference is kept, so
     * any change to that list before serialization shows up in the JSON.
     */
    public AppEventActionBean(List<Event_Record> event_record, String platform, String client_version, String app_market,
                              String device_imei, String client_longitude, String client_latitude, String network_type,
                              String phone_resolution, String event_name) {
        this.event_record = event_record;
        product_line = "1";
        this.platform = platform;
        this.client_version = client_version;
        device_mac = "".equals("") ? "-1" : "";
        this.app_market = app_market;
        this.device_imei = device_imei;
        this.client_longitude = client_longitude;
        this.client_latitude = client_latitude;
        this.network_type = network_type;
        this.phone_resolution = phone_resolution;
        this.event_name = event_name;
        phone_model = (android.os.Build.MODEL != null) ? android.os.Build.MODEL : "-1";
        os_version = (android.os.Build.VERSION.RELEASE != null) ? android.os.Build.VERSION.RELEASE : "-1";
    }

    /**
     * One event row. Every field is a String, so Gson writes each as a JSON string or omits it
     * when it is null.
     */
    public static class Event_Record implements Serializable {
        private String user_id;//用户登陆Id
        private String event_id;//埋点唯一标识
        private String log_time;//埋点时间
        private String fun_type;//功能类型
        private String pos_id;
        private String pos_name;
        private String fun_name;
        private String param1;
        private String param2;
        private String param3;
        private String param4;
        private String param5;
        private String param6;
        private String param7;
        private String param8;

        public String getEvent_id() {
            return event_id;
        }

        public String getFun_name() {
            return fun_name;
        }

        public String getFun_type() {
            return fun_type;
        }

        public String getLog_time() {
            return log_time;
        }

        public String getParam1() {
            return param1;
        }

        public String getParam2() {
            return param2;
        }

        public String getParam3() {
            return param3;
        }

        public String getParam4() {
            return param4;
        }

        public String getParam5() {
            return param5;
        }

        public String getParam6() {
            return param6;
        }

        public String getParam7() {
            return param7;
        }

        public String getParam8() {
            return param8;
        }

        public String getPos_id() {
            return pos_id;
        }

        public String getPos_name() {
            return pos_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setFun_name(String fun_name) {
            this.fun_name = fun_name;
        }

        public void setFun_type(String fun_type) {
            this.fun_type = fun_type;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public void setParam2(String param2) {
            this.param2 = param2;
        }

        public void setParam3(String param3) {
            this.param3 = param3;
        }

        public void setParam4(String param4) {
            this.param4 = param4;
        }

        public void setParam5(String param5) {
            this.param5 = param5;
        }

        public void setParam6(String param6) {
            this.param6 = param6;
        }

        public void setParam7(String param7) {
            this.param7 = param7;
        }

        public void setParam8(String param8) {
            this.param8 = param8;
        }

        public void setPos_id(String pos_id) {
            this.pos_id = pos_id;
        }

        public void setPos_name(String pos_name) {
            this.pos_name = pos_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Debug text covering user_id, event_id, log_time, fun_type, pos_id and param1 to param6.
         * pos_name, fun_name, param7 and param8 are not printed.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Event_Record{");
            sb.append("user_id='").append(user_id).append('\'');
            sb.append(", event_id='").append(event_id).append('\'');
            sb.append(", log_time='").append(log_time).append('\'');
            sb.append(", fun_type='").append(fun_type).append('\'');
            sb.append(", pos_id='").append(pos_id).append('\'');
            sb.append(", param1='").append(param1).append('\'');
            sb.append(", param2='").append(param2).append('\'');
            sb.append(", param3='").append(param3).append('\'');
            sb.append(", param4='").append(param4).append('\'');
            sb.append(", param5='").append(param5).append('\'');
            sb.append(", param6='").append(param6).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Empty row whose fields are filled one at a time through the setters.
         */
        public Event_Record() {
        }

        /**
         * user_id and log_time come from DeviceInfo here and not from the caller, so each row is
         * stamped at the moment it is built.
         */
        public Event_Record(String fun_type, String pos_id, String event_id, String... param) {
            user_id = DeviceInfo.getUserId();
            this.event_id = event_id;
            log_time = DeviceInfo.getTimestamp();
            this.fun_type = fun_type;
            pos_name = DeviceInfo.getClientToken();
            AppInfoHolder.getInstance().getContext();
            fun_name = AppHelper.getOaid();
            // A null pos_id leaves the field null, and Gson then omits the key.
            if (pos_id != null) {
                this.pos_id = pos_id;
            }
            // A varargs call with no extra arguments passes an empty array, and an explicit null
            // passes a null array. Both stop here with param1 to param8 left null.
            if (param == null || param.length == 0) {
                return;
            }
            // Only case 1 has a break, so entering at the array length copies that slot and every
            // lower one. Example: params ("a","b","c") enter at case 3 and set param3="c", then
            // param2="b", then param1="a". An array longer than eight matches no case, so no param
            // is copied.
            switch (param.length) {
                case 8:
                    param8 = param[7];
                case 7:
                    param7 = param[6];
                case 6:
                    param6 = param[5];
                case 5:
                    param5 = param[4];
                case 4:
                    param4 = param[3];
                case 3:
                    param3 = param[2];
                case 2:
                    param2 = param[1];
                case 1:
                    param1 = param[0];
                    break;
            }
        }

        /**
         * The caller supplies user_id and log_time. A null pos_id or param leaves that field null,
         * so missing values behave as in the varargs constructor.
         */
        public Event_Record(String user_id, String event_id, String log_time, String fun_type, String pos_id, String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8) {
            this.user_id = user_id;
            this.event_id = event_id;
            this.log_time = log_time;
            this.fun_type = fun_type;
            pos_name = DeviceInfo.getClientToken();
            AppInfoHolder.getInstance().getContext();
            fun_name = AppHelper.getOaid();
            if (pos_id != null) {
                this.pos_id = pos_id;
            }
            if (param1 != null) {
                this.param1 = param1;
            }
            if (param2 != null) {
                this.param2 = param2;
            }
            if (param3 != null) {
                this.param3 = param3;
            }
            if (param4 != null) {
                this.param4 = param4;
            }
            if (param5 != null) {
                this.param5 = param5;
            }
            if (param6 != null) {
                this.param6 = param6;
            }
            if (param7 != null) {
                this.param7 = param7;
            }
            if (param8 != null) {
                this.param8 = param8;
            }
            pos_name = DeviceInfo.getClientToken();
            AppInfoHolder.getInstance().getContext();
            fun_name = AppHelper.getOaid();
        }
    }


    /**
     * Static shortcut for the 13-argument Event_Record constructor, taking the arguments in the
     * same order.
     */
    public static Event_Record initParam(String user_id, String event_id, String log_time,
                                         String fun_type, String pos_id, String param1,
                                         String param2, String param3, String param4,
                                         String param5, String param6, String param7,
                                         String param8) {
        return new AppEventActionBean.Event_Record(user_id, event_id, log_time, fun_type, pos_id, param1, param2,
                param3, param4, param5, param6, param7, param8);
    }

    public static String initAppEventActionParam(List<Event_Record> event_record,
                                                 String platform,
                                                 String client_version,
                                                 String app_market,
                                                 String device_imei,
                                                 String client_longitude,
                                                 String client_latitude,
                                                 String network_type,
                                                 String phone_resolution,
                                                 String event_name
    ) {
        // The full constructor adds the fixed device fields, so callers pass only the per-request
        // values.
        AppEventActionBean appEventActionBean = new AppEventActionBean(event_record, platform, client_version, app_market,
                device_imei, client_longitude, client_latitude, network_type, phone_resolution, event_name);
        // Creates a new default Gson on each call and returns the JSON string that
        // NBSGsonInstrumentation.toJson produces from it.
        return NBSGsonInstrumentation.toJson(new Gson(), appEventActionBean);
    }

}
