/*
 * Carries the result of a WeChat login as an event: either the user info from a successful login
 * or an error message. Each constructor fills only one of the two fields, so a receiver can tell
 * success from failure by which getter returns non-null. The setters can later change either
 * field.
 */
package com.android.zhuishushenqi.model.event;

import com.sollalix.zhuishushenqi.plugin.social.wechat.login.SocialLoginUserInfo;

/**
 * Description : 微信登录结果事件
 */
public class WXLoginResultEvent {
    private SocialLoginUserInfo socialLoginUserInfo;

    private String errorMsg;

    public WXLoginResultEvent(SocialLoginUserInfo socialLoginUserInfo) {
        this.socialLoginUserInfo = socialLoginUserInfo;
    }

    public WXLoginResultEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SocialLoginUserInfo getSocialLoginUserInfo() {
        return socialLoginUserInfo;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSocialLoginUserInfo(SocialLoginUserInfo socialLoginUserInfo) {
        this.socialLoginUserInfo = socialLoginUserInfo;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, because StringBuilder.append renders null that
        // way; only errorMsg is wrapped in quotes.
        return new StringBuilder().append("WXLoginResultEvent{").append("socialLoginUserInfo=")
                .append(socialLoginUserInfo).append(", errorMsg='").append(errorMsg)
                .append('\'').append('}').toString();
    }
}
