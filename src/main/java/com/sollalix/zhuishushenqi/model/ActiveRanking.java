package com.sollalix.zhuishushenqi.model;

public class ActiveRanking {
    private boolean ok;
    private ActiveUserSet users;

    public ActiveUserSet getUsers() {
        return users;
    }

    public boolean isOk() {
        return ok;
    }
}
