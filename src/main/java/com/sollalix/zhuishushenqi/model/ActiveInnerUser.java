/*
 * Parcelable summary of a user (ID, avatar, nickname, level, gender) with a monthly flag. The
 * parcel constructor and writeToParcel must use the same field order, because Parcel reads values
 * back in the order they were written. monthly takes no part in parcelling, so it comes back false
 * after a round trip.
 */
package com.sollalix.zhuishushenqi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveInnerUser implements Parcelable {
    private String _id;

    private String avatar;

    private String nickname;

    private int lv;

    private String gender;
    /**
     * Reads in the exact order writeToParcel writes, string, string, string, int, string; any
     * change here must be mirrored there.
     */
    protected ActiveInnerUser(Parcel in) {
        _id = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        lv = in.readInt();
        gender = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeInt(lv);
        dest.writeString(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ActiveInnerUser> CREATOR = new Creator<ActiveInnerUser>() {
        @Override
        public ActiveInnerUser createFromParcel(Parcel in) {
            return new ActiveInnerUser(in);
        }

        @Override
        public ActiveInnerUser[] newArray(int size) {
            return new ActiveInnerUser[size];
        }
    };


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }

    /**
     * Not written to or read from the parcel.
     */
    private boolean monthly;
}
