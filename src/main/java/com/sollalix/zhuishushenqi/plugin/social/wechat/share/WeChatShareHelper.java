package com.sollalix.zhuishushenqi.plugin.social.wechat.share;

import com.sollalix.zhuishushenqi.plugin.social.wechat.WeChatManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Sends WeChat requests through the app's registered API object.
 */
public class WeChatShareHelper {
    private static volatile WeChatShareHelper instance;

    public static WeChatShareHelper getInstance() {
        if (instance == null) {
            synchronized (WeChatShareHelper.class) {
                if (instance == null) {
                    instance = new WeChatShareHelper();
                }
            }
        }
        return instance;
    }

    /** Asks WeChat to authorise the app with the user's profile; WeChat answers the app's entry activity. */
    public void startLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        WeChatManager.getInstance().getApi().sendReq(req);
    }
}
