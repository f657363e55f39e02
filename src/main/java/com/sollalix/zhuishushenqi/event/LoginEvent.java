package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;

public class LoginEvent {
    private Account account;
    private boolean handled;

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
}
