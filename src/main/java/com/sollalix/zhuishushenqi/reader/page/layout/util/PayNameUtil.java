package com.sollalix.zhuishushenqi.reader.page.layout.util;

/**
 * The name a pay type is shown by ("正在确认支付宝支付结果").
 */
public class PayNameUtil {
    public static String getPayName(String payType) {
        if ("alipay".equals(payType)) {
            return "支付宝";
        }
        if ("weixinpay".equals(payType) || "wechat".equals(payType)) {
            return "微信";
        }
        if ("qqpay".equals(payType)) {
            return "QQ钱包";
        }
        if ("youyifupay".equals(payType) || "rdopay".equals(payType)) {
            return "话费";
        }
        return "";
    }
}
