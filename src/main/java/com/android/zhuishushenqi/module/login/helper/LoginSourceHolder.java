/*
 * Lazily creates a single holder that stores a login Source and an InsideLinkType for later
 * readers. The getters and setters are not synchronized. reset drops the instance, so the next
 * getInstance starts with both fields null.
 */
package com.android.zhuishushenqi.module.login.helper;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.sollalix.zhuishushenqi.model.InsideLinkType;

public class LoginSourceHolder {

    private LoginConstants.Source source;
    private InsideLinkType linkType;

    private static volatile LoginSourceHolder instance;

    private LoginSourceHolder() {
    }

    public static LoginSourceHolder getInstance() {
        if (instance == null) {
            synchronized (LoginSourceHolder.class) {
                if (instance == null) {
                    instance = new LoginSourceHolder();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        // Code that still holds the old instance keeps its values; only later getInstance calls
        // see the new, empty holder.
        instance = null;
    }

    public LoginConstants.Source getSource() {
        return source;
    }

    public InsideLinkType getLinkType() {
        return linkType;
    }

    public void setSource(LoginConstants.Source source) {
        this.source = source;
    }

    public void setLinkType(InsideLinkType linkType) {
        this.linkType = linkType;
    }
}
