package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.util.Arrays;

public class User implements java.io.Serializable {
    private String _id;
    private String avatar;
    private String[] blockManager;
    private String bookManager;
    private boolean bookSay;
    private boolean doyan;
    private boolean following;
    private String gender;
    private int genderFlag;
    private LikeCate likeCate;
    private int lv;
    private long mobile;
    private String nickname;
    private boolean official;
    private String type;
    private String userSex;

    /** Whether the user moderates this community board (e.g. "ramble", "girl"). */
    public boolean canManagerBlock(String block) {
        return block != null && blockManager != null && Arrays.asList(blockManager).contains(block);
    }

    /** Whether the user moderates the community of this book; bookManager lists book ids, comma separated. */
    public boolean canManagerBook(String bookId) {
        return bookId != null && bookManager != null && Arrays.asList(bookManager.split(",")).contains(bookId);
    }

    public String getAvatar() {
        return avatar;
    }

    public String[] getBlockManager() {
        return blockManager;
    }

    public String getFullAvatar() {
        return ApiService.IMG_BASE_URL + avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getGenderFlag() {
        return genderFlag;
    }

    public String getId() {
        return _id;
    }

    public LikeCate getLikeCate() {
        return likeCate;
    }

    public int getLv() {
        return lv;
    }

    public long getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getUserSex() {
        return userSex;
    }

    public boolean isBookSay() {
        return bookSay;
    }

    public boolean isDoyan() {
        return doyan;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlockManager(String[] blockManager) {
        this.blockManager = blockManager;
    }

    public void setBookManager(String bookManager) {
        this.bookManager = bookManager;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setLikeCate(LikeCate likeCate) {
        this.likeCate = likeCate;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(String type) {
        this.type = type;
    }
}
