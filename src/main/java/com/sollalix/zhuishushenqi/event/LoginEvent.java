package com.sollalix.zhuishushenqi.event;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.sollalix.zhuishushenqi.model.Account;

public class LoginEvent {
    private Account account;
    private boolean handled;
    private LoginConstants.Source source;

    public LoginEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /** Marks the login as taken care of by the home screen. */
    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }

    /** Where the sign-in was started from. */
    public LoginConstants.Source getSource() {
        return source;
    }

    public void setSource(LoginConstants.Source source) {
        this.source = source;
    }
}
