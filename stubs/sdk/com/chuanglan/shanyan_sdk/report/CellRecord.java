// Stand-in for the shanyan one-tap sign-in SDK: one sign-in step report with the cell it ran on.
package com.chuanglan.shanyan_sdk.report;

public class CellRecord {

    public String did;
    public String uuid;
    public String tag;
    public String token;
    public String version;
    public String mode;
    public String stage;
    public String status;
    public String errorCode;
    public String carrier;
    public String network;
    public String appKey;
    public String signature;

    public String radio;
    public String mcc;
    public String mnc;
    public String lac;
    public String cid;
    public String signal;
    public String pci;
    public String asu;
    public String dbm;
    public String eutran;
    public String rda;
    public String ta;
    public String bid;
    public String nid;
    public String sid;
    public String alevel;
    public String latitude;
    public String longitude;
    public String direction;
    public String distance;
    public String locationtime;
    public String speed;
    public String extra;
}
