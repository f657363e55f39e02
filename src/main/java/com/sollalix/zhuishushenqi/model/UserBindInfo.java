package com.sollalix.zhuishushenqi.model;

/**
 * Body of a WeChat bind for red-packet withdrawal (/convert/bind).
 */
public class UserBindInfo {
    public String token;
    public String platform_code;
    public String platform_uid;
    public String platform_token;
    public String packageName;
}
