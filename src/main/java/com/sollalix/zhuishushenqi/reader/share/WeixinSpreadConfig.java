/*
 * Reads the weixin_spread_content config value once, on first class initialization, through the
 * application context.
 */
package com.sollalix.zhuishushenqi.reader.share;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.AppConstants;

public class WeixinSpreadConfig {
    public static final String weixinSpreadContent = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "weixin_spread_content");
}
