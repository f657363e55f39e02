package com.android.zhuishushenqi.model.db.dbmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * A local txt book on the shelf, keyed by its full file path. fileSize is the length of the file
 * when the object was built from a File; it is not stored.
 */
public class BookFile implements Parcelable {

    public static final Creator<BookFile> CREATOR = new Creator<BookFile>() {
        @Override
        public BookFile createFromParcel(Parcel in) {
            return new BookFile(in);
        }

        @Override
        public BookFile[] newArray(int size) {
            return new BookFile[size];
        }
    };

    public String name;
    public String size;
    public String filePath;
    public boolean top;
    public float progress;
    public int progressChapterIndex;
    public int progressCharOffset;
    public Date updated;
    public int pagePosition;
    public int stringOffset;
    public int paragraphPosition;
    public long fileSize;

    public BookFile(String name, String size, String filePath, boolean top, float progress, int progressChapterIndex, int progressCharOffset, Date updated, int pagePosition, int stringOffset, int paragraphPosition) {
        this.name = name;
        this.size = size;
        this.filePath = filePath;
        this.top = top;
        this.progress = progress;
        this.progressChapterIndex = progressChapterIndex;
        this.progressCharOffset = progressCharOffset;
        this.updated = updated;
        this.pagePosition = pagePosition;
        this.stringOffset = stringOffset;
        this.paragraphPosition = paragraphPosition;
    }

    public BookFile() {
    }

    public BookFile(File file) {
        this.name = file.getName();
        this.filePath = file.getPath();
        this.fileSize = file.length();
        this.size = FileCacheUtils.formatFileSize(this.fileSize, true);
        this.updated = new Date(file.lastModified());
    }

    protected BookFile(Parcel in) {
        this.name = in.readString();
        this.size = in.readString();
        this.filePath = in.readString();
        this.top = in.readByte() != 0;
        this.progress = in.readFloat();
        this.progressChapterIndex = in.readInt();
        this.progressCharOffset = in.readInt();
        long time = in.readLong();
        this.updated = time == -1L ? null : new Date(time);
        this.pagePosition = in.readInt();
        this.stringOffset = in.readInt();
        this.paragraphPosition = in.readInt();
        this.fileSize = in.readLong();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getProgressChapterIndex() {
        return this.progressChapterIndex;
    }

    public void setProgressChapterIndex(int progressChapterIndex) {
        this.progressChapterIndex = progressChapterIndex;
    }

    public int getProgressCharOffset() {
        return this.progressCharOffset;
    }

    public void setProgressCharOffset(int progressCharOffset) {
        this.progressCharOffset = progressCharOffset;
    }

    public Date getUpdated() {
        return this.updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public int getPagePosition() {
        return this.pagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public int getStringOffset() {
        return this.stringOffset;
    }

    public void setStringOffset(int stringOffset) {
        this.stringOffset = stringOffset;
    }

    public int getParagraphPosition() {
        return this.paragraphPosition;
    }

    public void setParagraphPosition(int paragraphPosition) {
        this.paragraphPosition = paragraphPosition;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /** The full path of the file, name included; the name alone when no path is known. */
    public String getPathAndName() {
        return this.filePath != null ? this.filePath : this.name;
    }

    /** Progress as a percentage, e.g. 0.25 gives "25.0%". */
    public String getReadableProgress() {
        return String.format(Locale.getDefault(), "%.1f%%", this.progress * 100f);
    }

    /** Two records are the same book when they point at the same file. */
    public boolean equalsWith(BookFile other) {
        return other != null && this.filePath != null && this.filePath.equals(other.filePath);
    }

    /** Follows the file path, as equalsWith does, so two objects for one file hash alike. */
    @Override
    public int hashCode() {
        return this.filePath == null ? super.hashCode() : this.filePath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.size);
        dest.writeString(this.filePath);
        dest.writeByte((byte) (this.top ? 1 : 0));
        dest.writeFloat(this.progress);
        dest.writeInt(this.progressChapterIndex);
        dest.writeInt(this.progressCharOffset);
        dest.writeLong(this.updated != null ? this.updated.getTime() : -1L);
        dest.writeInt(this.pagePosition);
        dest.writeInt(this.stringOffset);
        dest.writeInt(this.paragraphPosition);
        dest.writeLong(this.fileSize);
    }
}
