package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * One page of the signed-in user's notifications, newest first.
 */
public class NotificationRoot {
    private boolean ok;
    private List<NotificationItem> notifications;

    public boolean isOk() {
        return this.ok;
    }

    public List<NotificationItem> getNotifications() {
        return this.notifications;
    }
}
