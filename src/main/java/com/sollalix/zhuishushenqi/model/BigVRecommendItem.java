/*
 * Plain data holder for one recommended user entry. It carries the attention and fan counts,
 * level, nickname, type, an int avatar value and three flags. Every field has one getter and one
 * setter, and nothing is computed.
 */
package com.sollalix.zhuishushenqi.model;

public class BigVRecommendItem {

    /**
     * attionCount : 12
     * avatar : 1537947111
     * bigVTag : false
     * fansCount : 13
     * isFollowed : true
     * isFriend : true
     * level : 17
     * type : author
     */

    private int attionCount;
    /**
     * avatar is stored as an int, not as a string.
     */
    private int avatar;
    private boolean bigVTag;
    private int fansCount;
    private boolean isFollowed;
    private boolean isFriend;
    private int level;
    /**
     * nick is missing from the sample in the class comment and stays null unless set.
     */
    private String nick;
    private String type;

    public int getAttionCount() {
        return attionCount;
    }

    public int getAvatar() {
        return avatar;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getLevel() {
        return level;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public boolean isBigVTag() {
        return bigVTag;
    }

    /**
     * isFollowed()/setFollowed and isFriend()/setFriend give the JavaBeans property names
     * "followed" and "friend", while the fields keep the "is" prefix. Anything that maps by field
     * name sees isFollowed and isFriend.
     */
    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setAttionCount(int attionCount) {
        this.attionCount = attionCount;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setBigVTag(boolean bigVTag) {
        this.bigVTag = bigVTag;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setType(String type) {
        this.type = type;
    }
}
