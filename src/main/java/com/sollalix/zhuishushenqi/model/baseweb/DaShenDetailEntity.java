/*
 * Holds a topic id, a user's id, name and icon as strings, and a subscribed flag. Its accessors
 * store and return values unchanged.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

public class DaShenDetailEntity {

    private String topicId;
    private String userIcon;
    private String userId;
    private String userName;

    /**
     * As a primitive boolean it reads false until setSubscribed(true) is called, even when nothing
     * else is set.
     */
    private boolean subscribed;

    public String getTopicId() {
        return topicId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
