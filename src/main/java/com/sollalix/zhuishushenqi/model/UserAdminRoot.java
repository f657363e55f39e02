package com.sollalix.zhuishushenqi.model;

public class UserAdminRoot {
    private String[] blockManager;
    private String bookManager;
    private boolean ok;

    public String[] getBlockManager() {
        return blockManager;
    }

    public String getBookManager() {
        return bookManager;
    }

    public boolean isOk() {
        return ok;
    }
}
