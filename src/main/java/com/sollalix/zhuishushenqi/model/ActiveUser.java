/*
 * Parcelable pairing an int activity value with a nested ActiveInnerUser. It writes the int first
 * and then the nested parcelable, and the parcel constructor reads them back in that order.
 */
package com.sollalix.zhuishushenqi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveUser implements Parcelable {
    private int active;
    private ActiveInnerUser user;

    protected ActiveUser(Parcel in) {
        active = in.readInt();
        // The inner class's loader lets the nested object be found and rebuilt through its
        // CREATOR.
        user = in.readParcelable(ActiveInnerUser.class.getClassLoader());
    }

    public static final Creator<ActiveUser> CREATOR = new Creator<ActiveUser>() {
        @Override
        public ActiveUser createFromParcel(Parcel in) {
            return new ActiveUser(in);
        }

        @Override
        public ActiveUser[] newArray(int size) {
            return new ActiveUser[size];
        }
    };

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public ActiveInnerUser getUser() {
        return user;
    }

    public void setUser(ActiveInnerUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(active);
        // writeParcelable records the class name before the contents, which readParcelable uses to
        // rebuild it; the same flags are passed down.
        dest.writeParcelable(user, flags);
    }
}
