/*
 * Collects device, network and screen details when constructed, stores each as a string field, and
 * turns them into a JSON request body. The constructor reads screen size and one stored setting
 * through the passed Activity and everything else through the application context from
 * AppInfoHolder. initDaKangParam serializes whatever the fields hold at call time, including
 * values changed later through the setters.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;

@NBSInstrumented
public class DaKangParams {

    private String aid;
    private String cip;
    private String c_os;
    private String carrier;
    private String ch;
    private String cmac;
    private String conn;
    private String cori;
    private String cua;
    private String cw;
    private String model;
    private String muid;
    private String muidtype;
    private String tdevice;
    private String vendor;
    private String vos;

    /**
     * Gson writes each field under its own name, e.g. c_os and muidtype, and by default leaves out
     * fields that are null; empty strings such as cmac are still written.
     */
    public static String initDaKangParam(DaKangParams params) {

        return NBSGsonInstrumentation.toJson(new Gson(), params);
    }

    public DaKangParams(Activity activity, String cua, String cori) {

        // The stored cip value is used as it is, even when empty; only a null result falls back to
        // the device's local IP address.
        String cip = ToastUtil.getString(activity, "adroi_ad_cip", "");
        if (cip == null) {
            cip = AppHelper.getLocalIpAddress(AppInfoHolder.getInstance().getContext());
        }

        this.cip = cip;
        this.cua = cua;
        this.vos = Build.VERSION.RELEASE;
        // c_os and muidtype are fixed values, not read from the device.
        this.c_os = "0";
        muidtype = "imei";
        // When the IMEI lookup returns "0", a fixed literal is sent instead; otherwise the lookup
        // is called a second time for the stored value.
        muid = AppHelper.getImei(AppInfoHolder.getInstance().getContext()).equals("0") ? "865982020654417" : AppHelper.getImei(AppInfoHolder.getInstance().getContext());
        // Concatenating with the empty string turns the network type into its decimal text.
        conn = "" + ToastUtil.getNetworkType(AppInfoHolder.getInstance().getContext());

        // 按网络运营商代码的前缀区分运营商，无法识别时为 0
        TelephonyManager telephonyManager = (TelephonyManager) AppInfoHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String mProvidersName = "";
        // Each indexOf(...) == 0 test is a prefix check, so an operator string starting with 46001
        // falls into the second group and yields carrierCode 2.
        String IMSI = telephonyManager.getNetworkOperator();
        boolean result = SystemUtils.AppUtils.isBlank(IMSI);
        int carrierCode = 0;
        if (!result) {
            if (IMSI.indexOf("46000") == 0 || IMSI.indexOf("46002") == 0 || IMSI.indexOf("46007") == 0){
                carrierCode = 1;
            }else if(IMSI.indexOf("46001") == 0 || IMSI.indexOf("46006") == 0){
                carrierCode = 2;

            }else if(IMSI.indexOf("46003") == 0 || IMSI.indexOf("46005") == 0 || IMSI.indexOf("46011")  == 0){
                carrierCode = 3;
            }
        }
        // mProvidersName stays empty, so carrier is just the single code digit, "0" to "3".
        carrier = new StringBuilder().append(carrierCode).append(mProvidersName).toString();

        cw = AppHelper.getScreenWidth(activity);
        ch = AppHelper.getScreenHeight(activity);
        vendor = Build.BRAND;
        model = Build.MODEL;
        // 屏幕尺寸小于 large 时为 "1"，否则为 "0"
        tdevice = (AppInfoHolder.getInstance().getContext().getResources().getConfiguration().screenLayout & 0xf) < 3 ? "1" : "0";
        this.cori = cori;
        cmac = "";
        aid = AppHelper.getOrCreateGuideUserId();
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getC_os() {
        return c_os;
    }

    public void setC_os(String c_os) {
        this.c_os = c_os;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public String getCmac() {
        return cmac;
    }

    public void setCmac(String cmac) {
        this.cmac = cmac;
    }

    public String getConn() {
        return conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getCori() {
        return cori;
    }

    public void setCori(String cori) {
        this.cori = cori;
    }

    public String getCua() {
        return cua;
    }

    public void setCua(String cua) {
        this.cua = cua;
    }

    public String getCw() {
        return cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getMuidtype() {
        return muidtype;
    }

    public void setMuidtype(String muidtype) {
        this.muidtype = muidtype;
    }

    public String getTdevice() {
        return tdevice;
    }

    public void setTdevice(String tdevice) {
        this.tdevice = tdevice;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVos() {
        return vos;
    }

    public void setVos(String vos) {
        this.vos = vos;
    }
}
