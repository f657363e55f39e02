/*
 * Holds the colour and link settings for a book-city page promotion, keeping each colour both as
 * its string and as a lazily parsed int. Each *InInt getter parses its string with
 * Color.parseColor on first use, caches the result in the int field and stores a fixed fallback
 * when parsing throws. defaultInstance fills only the int caches, so its getters return those
 * values without touching the null strings. writeToParcel and the Parcel constructor carry all ten
 * fields in one fixed order, cached ints included, so a parcelled copy keeps any colours already
 * parsed.
 */
package com.sollalix.zhuishushenqi.model.homebookcity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class BookCitySinglePagePromotion implements Parcelable {
    /**
     * Parcelable factory; createFromParcel delegates to the protected Parcel constructor, and
     * newArray gives a typed array of the requested size.
     */
    public static final Creator<BookCitySinglePagePromotion> CREATOR = new Creator<BookCitySinglePagePromotion>() {
        @Override
        public BookCitySinglePagePromotion createFromParcel(Parcel parcel) {
            return new BookCitySinglePagePromotion(parcel);
        }

        @Override
        public BookCitySinglePagePromotion[] newArray(int size) {
            return new BookCitySinglePagePromotion[size];
        }
    };
    private String link;
    /**
     * Each *InInt field caches the parsed form of its string, with 0 meaning not parsed yet.
     */
    private int navBgColorInInt;
    private String navBgColor;
    private int navSelectColorInInt;
    private String navSelectColor;
    private int navUnselectColorInInt;
    private String navUnselectColor;
    private int searchBgColorInInt;
    private String searchBgColor;
    private String type;

    public BookCitySinglePagePromotion() {
    }

    /**
     * 0 reports that the parcelled form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static BookCitySinglePagePromotion defaultInstance() {
        BookCitySinglePagePromotion bookCitySinglePagePromotion = new BookCitySinglePagePromotion();
        // These four values equal the fallbacks the matching getters store when parsing fails, so
        // a default instance and a failed parse yield the same colours.
        bookCitySinglePagePromotion.navSelectColorInInt = -16777216;
        bookCitySinglePagePromotion.navUnselectColorInInt = -7697777;
        bookCitySinglePagePromotion.navBgColorInInt = -1;
        bookCitySinglePagePromotion.searchBgColorInInt = -657926;
        return bookCitySinglePagePromotion;
    }

    public String getLink() {
        return this.link;
    }

    public String getNavBgColor() {
        return this.navBgColor;
    }

    public int getNavBgColorInInt() {
        // 0 doubles as the not-parsed marker, so a string that parses to 0 is parsed again on
        // every call.
        if (this.navBgColorInInt != 0) {
            return this.navBgColorInInt;
        }
        try {
            this.navBgColorInInt = Color.parseColor(this.navBgColor);
        } catch (Exception e) {
            this.navBgColorInInt = -1;
        }
        return this.navBgColorInInt;
    }

    public String getNavSelectColor() {
        return this.navSelectColor;
    }

    public int getNavSelectColorInInt() {
        if (this.navSelectColorInInt != 0) {
            return this.navSelectColorInInt;
        }
        try {
            this.navSelectColorInInt = Color.parseColor(this.navSelectColor);
        } catch (Exception e) {
            this.navSelectColorInInt = -16777216;
        }
        return this.navSelectColorInInt;
    }

    public String getNavUnselectColor() {
        return this.navUnselectColor;
    }

    public int getNavUnselectColorInInt() {
        if (this.navUnselectColorInInt != 0) {
            return this.navUnselectColorInInt;
        }
        try {
            this.navUnselectColorInInt = Color.parseColor(this.navUnselectColor);
        } catch (Exception e) {
            this.navUnselectColorInInt = -7697777;
        }
        return this.navUnselectColorInInt;
    }

    public String getSearchBgColor() {
        return this.searchBgColor;
    }

    public int getSearchBgColorInInt() {
        if (this.searchBgColorInInt != 0) {
            return this.searchBgColorInInt;
        }
        try {
            this.searchBgColorInInt = Color.parseColor(this.searchBgColor);
        } catch (Exception e) {
            this.searchBgColorInInt = -657926;
        }
        return this.searchBgColorInInt;
    }

    public String getType() {
        return this.type;
    }

    public void setLink(String str) {
        this.link = str;
    }

    /**
     * Setters change only the string; an int already cached by an earlier getter call is kept, so
     * that getter keeps returning the old value.
     */
    public void setNavBgColor(String str) {
        this.navBgColor = str;
    }

    public void setNavSelectColor(String str) {
        this.navSelectColor = str;
    }

    public void setNavUnselectColor(String str) {
        this.navUnselectColor = str;
    }

    public void setSearchBgColor(String str) {
        this.searchBgColor = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.link);
        parcel.writeString(this.type);
        parcel.writeString(this.navSelectColor);
        parcel.writeString(this.navUnselectColor);
        parcel.writeString(this.navBgColor);
        parcel.writeString(this.searchBgColor);
        parcel.writeInt(this.navSelectColorInInt);
        parcel.writeInt(this.navUnselectColorInInt);
        parcel.writeInt(this.navBgColorInInt);
        parcel.writeInt(this.searchBgColorInInt);
    }

    /**
     * Reads six strings then four ints in writeToParcel's order; changing the order on either side
     * alone shifts every later value into the wrong field.
     */
    protected BookCitySinglePagePromotion(Parcel parcel) {
        this.link = parcel.readString();
        this.type = parcel.readString();
        this.navSelectColor = parcel.readString();
        this.navUnselectColor = parcel.readString();
        this.navBgColor = parcel.readString();
        this.searchBgColor = parcel.readString();
        this.navSelectColorInInt = parcel.readInt();
        this.navUnselectColorInInt = parcel.readInt();
        this.navBgColorInInt = parcel.readInt();
        this.searchBgColorInInt = parcel.readInt();
    }
}
