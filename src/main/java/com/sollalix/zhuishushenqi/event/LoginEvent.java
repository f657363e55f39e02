package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;

public class LoginEvent {
    private Account account;

    public LoginEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public void handle() {
    }
}
