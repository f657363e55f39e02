package com.sollalix.zhuishushenqi.plugin.social.wechat;

import android.app.Activity;

import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.wechat.share.WeChatShareHelper;

/**
 * The WeChat platform of the plugin registry: logging in asks WeChat for an authorisation.
 */
public class WechatPlatform extends SharePlatform {
    @Override
    public void login(Activity activity) {
        WeChatManager.getInstance().setActivity(activity);
        WeChatShareHelper.getInstance().startLogin();
    }
}
