package com.sollalix.zhuishushenqi.model;

/**
 * Unread notification counts of the signed-in user: important ones (replies, likes, follows) and
 * the rest.
 */
public class NotifCountRoot {
    private boolean ok;
    private int important;
    private int unimportant;

    public boolean isOk() {
        return this.ok;
    }

    public int getImportant() {
        return this.important;
    }

    public int getUnimportant() {
        return this.unimportant;
    }
}
