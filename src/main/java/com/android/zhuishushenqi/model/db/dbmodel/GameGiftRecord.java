package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * A game gift code received by a user.
 */
public class GameGiftRecord {
    private Long id;
    public String userId;
    public String giftId;
    public String giftCode;

    public GameGiftRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftCode() {
        return this.giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
