package com.android.zhuishushenqi.module.localbook.paths;

/**
 * Static helpers the callers reach under this name. Login types are those of the login helper:
 * -2 phone and SMS code, 0 Weibo, 1 WeChat, 2 QQ, 3 Xiaomi.
 */
public class LocalBookHelper {

    /** The platform_code the server knows a login type by. */
    public static String getPlatformCode(int loginType) {
        switch (loginType) {
            case 0:
                return "SinaWeibo";
            case 1:
                return "weixin";
            case 2:
                return "QQ";
            case 3:
                return "xiaomi";
            default:
                return "mobile";
        }
    }

    /** The name a login type is shown by ("微信登录失败"). */
    public static String toAccountCode(int loginType) {
        switch (loginType) {
            case 0:
                return "微博";
            case 1:
                return "微信";
            case 2:
                return "QQ";
            case 3:
                return "小米";
            default:
                return "手机号";
        }
    }
}
