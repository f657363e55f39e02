/*
 * Wraps a BookFile found by the scan with UI state for a list row: whether it is selected, a flag
 * that the activity sets from a duplicate check, and the file's last-modified time. compareTo
 * orders wrappers by that time, equals delegates to BookFile.equalsWith, and Parcelable lets the
 * wrapper be passed between screens.
 */
package com.android.zhuishushenqi.module.localbook;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;

import java.io.File;

import app.util.AppUtils;

public class TxtFileWrapper implements Cloneable, Comparable, Parcelable {
    public static final Creator<TxtFileWrapper> CREATOR;
    private BookFile bookFile;
    /**
     * Captured once at construction from File.lastModified; compareTo uses only this value.
     */
    private long lastModified;
    private boolean selected;
    private boolean flag;

    static {
        CREATOR = new Creator<TxtFileWrapper>() {
            @Override
            public TxtFileWrapper createFromParcel(Parcel source) {
                return new TxtFileWrapper(source);
            }

            @Override
            public TxtFileWrapper[] newArray(int size) {
                return new TxtFileWrapper[size];
            }
        };
    }

    /**
     * Builds the BookFile from the file and records its modification time; the row starts
     * unselected.
     */
    public TxtFileWrapper(File file, boolean flag) {
        this.bookFile = new BookFile(file);
        lastModified = file.lastModified();
        this.flag = flag;
    }

    public BookFile getBookFile() {
        return this.bookFile;
    }

    /**
     * Returns 0 when there is no BookFile.
     */
    public long getFileSize() {
        if (this.bookFile != null) {
            return this.bookFile.fileSize;
        }
        return 0L;
    }

    @Override
    protected Object clone() {
        TxtFileWrapper txtFileWrapper = null;
        try {
            txtFileWrapper = (TxtFileWrapper) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return txtFileWrapper;
    }

    // Newest files first
    @Override
    public int compareTo(@NonNull Object o) {
        // For example, times 200 and 100 return -1, so the 200 file sorts first.
        final TxtFileWrapper txtFileWrapper = (TxtFileWrapper) o;
        if (this.lastModified > txtFileWrapper.lastModified) {
            return -1;
        }
        if (this.lastModified < txtFileWrapper.lastModified) {
            return 1;
        }
        return 0;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(final Object o) {
        final boolean b = true;
        if (this == o) {
            return b;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final TxtFileWrapper txtFileWrapper = (TxtFileWrapper) o;
        // Two distinct wrappers are equal only when both hold a BookFile and equalsWith agrees.
        return this.bookFile != null && txtFileWrapper.bookFile != null && this.bookFile.equalsWith(txtFileWrapper.bookFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFlagged() {
        return this.flag;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setFlagged(final boolean flag) {
        this.flag = flag;
    }

    @Override
    public int hashCode() {
        if (this.bookFile == null) {
            return super.hashCode();
        }
        return this.bookFile.hashCode();
    }

    @Override
    public String toString() {
        return AppUtils.newBuilder("TxtFileWrapper{\n, bookFile=").append(this.bookFile.getName()).append("\n, lastModify=").append(this.lastModified).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (flag ? 1 : 0));
        parcel.writeLong(lastModified);
        parcel.writeParcelable(this.bookFile, 0);
    }

    protected TxtFileWrapper(Parcel parcel) {
        selected = parcel.readByte() != 0;
        flag = parcel.readByte() != 0;
        lastModified = parcel.readLong();
        bookFile = parcel.readParcelable(BookFile.class.getClassLoader());
    }
}
