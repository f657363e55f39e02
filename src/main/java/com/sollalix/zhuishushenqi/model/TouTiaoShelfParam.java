package com.sollalix.zhuishushenqi.model;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

import java.util.ArrayList;

/**
 * Request body for one ad call. Gson writes the private fields under their own names, so renaming
 * a field renames its JSON key.
 */
@NBSInstrumented
public class TouTiaoShelfParam {

    private static final String POS_NINTH_CODE = "900901619";

    private String request_id;
    private String api_version;
    private String uid;
    private String source_type;
    private String ua;
    private String ip;
    private app app;
    private device device;
    private ArrayList<adslots> adslots;


    /**
     * Each instance gets a fresh request_id and exactly one ad slot. Creating a WebView ties this
     * constructor to the UI thread.
     */
    public TouTiaoShelfParam(Activity context) {

        this.request_id = AppHelper.buildRandomOrderNo();
        this.api_version = "1.8";
        this.uid = "524";//用户id
        this.source_type = "app";
        // The user agent comes from a WebView made only to read its default UA string. The view is
        // never shown.
        ua = new WebView(AppInfoHolder.getInstance().getContext()).getSettings().getUserAgentString();
        String cip = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "dakang_ad_cip", "");
        // 优先使用缓存的ip，没有时再取本机ip
        if (cip == null) {
            ip = AppHelper.getLocalIpAddress(AppInfoHolder.getInstance().getContext());//用户ip
        } else {
            ip = cip;
        }

        app = new app();
        device = new device(context);
        adslots adslots_1 = new adslots();
        adslots = new ArrayList<>();
        adslots.add(adslots_1);
    }

    /**
     * Gson leaves out null fields by default, so a null ip or ua means that key is missing from
     * the JSON.
     */
    public static String initTouTiaoParam(TouTiaoShelfParam shelfParam) {
        //将我们的自定义model转换为json
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, shelfParam);
    }

    @Override
    public String toString() {
        return "TouTiaoParam{" +
                "request_id='" + request_id + '\'' +
                ", api_version='" + api_version + '\'' +
                ", uid='" + uid + '\'' +
                ", source_type='" + source_type + '\'' +
                ", ua='" + ua + '\'' +
                ", ip='" + ip + '\'' +
                ", app=" + app +
                ", device=" + device +
                ", adslots=" + adslots +
                '}';
    }


    /**
     * Device block of the request. did is always sent as an empty string.
     */
    public static class device {

        private String did;
        private String imei;
        private int type;
        private int os;
        private String mac;
        private String os_version;
        private int screen_width;
        private int screen_height;

        public device(Activity context) {
            this.did = "";
            AppInfoHolder.getInstance().getContext();
            // getStoredDeviceId() is dereferenced here, so a null return throws before the rest of
            // the request is built.
            if (AppHelper.getStoredDeviceId().equals("0")) {
                this.imei = "865982020654417";
            } else {
                AppInfoHolder.getInstance().getContext();
                this.imei = AppHelper.getStoredDeviceId();
            }
            this.type = 1;
            this.os = 1;
            this.mac = "d8:55:a3:ce:e4:40";
            this.os_version = Build.VERSION.RELEASE;
            // Both screen values come back as strings. A non-numeric one makes parseInt throw
            // NumberFormatException, which aborts the whole TouTiaoShelfParam constructor.
            this.screen_width = Integer.parseInt(AppHelper.getScreenHeightPixels(context));
            this.screen_height = Integer.parseInt(AppHelper.getScreenHeight(context));
        }

        @Override
        public String toString() {
            return "device{" +
                    "did='" + did + '\'' +
                    ", imei='" + imei + '\'' +
                    ", type=" + type +
                    ", os=" + os +
                    ", mac='" + mac + '\'' +
                    ", os_version='" + os_version + '\'' +
                    ", screen_width=" + screen_width +
                    ", screen_height=" + screen_height +
                    '}';
        }
    }

    /**
     * One ad slot that always carries the POS_NINTH_CODE id and a single 120x120 accepted size.
     */
    public static class adslots {

        private String id;
        private int adtype;
        private int pos;
        private ArrayList<accepted_size> accepted_size;

        public adslots() {
            this.id = TouTiaoShelfParam.POS_NINTH_CODE;
            this.adtype = 5;
            this.pos = 3;
            this.accepted_size = new ArrayList<>();
            accepted_size accepted_size = new accepted_size();
            this.accepted_size.add(accepted_size);
        }

        @Override
        public String toString() {
            return "adslots{" +
                    "id='" + id + '\'' +
                    ", adtype=" + adtype +
                    ", pos=" + pos +
                    ", accepted_sizes=" + accepted_size +
                    '}';
        }

        /**
         * This is a non-static inner class, so each instance keeps a reference to its adslots.
         * Gson skips that synthetic field, leaving only width and height in the JSON.
         */
        class accepted_size {

            private int width;
            private int height;

            private accepted_size() {
                this.width = 120;
                this.height = 120;
            }

            @Override
            public String toString() {
                return "accepted_size{" +
                        "width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }

    /**
     * App block whose fields are always the same fixed constants.
     */
    public static class app {

        private String appid;
        private String name;
        private String package_name;

        public app() {
            this.appid = "5000901";
            this.name = "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4";
            this.package_name = "com.android.sys.ctscom.kyy.mlxx";
        }

        @Override
        public String toString() {
            return "app{" +
                    "appid='" + appid + '\'' +
                    ", name='" + name + '\'' +
                    ", package_name='" + package_name + '\'' +
                    '}';
        }
    }
}
