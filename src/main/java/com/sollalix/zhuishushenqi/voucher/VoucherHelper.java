package com.sollalix.zhuishushenqi.voucher;

import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class VoucherHelper {

    /** The install channel is the voucher source. */
    public static String getSource() {
        return ChannelHelper.getChannel();
    }

    public static void onVoucherSent() {
        ToastUtil.recordEvent("send_voucher");
    }
}
