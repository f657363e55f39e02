package com.sollalix.zhuishushenqi.model.bookhelp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionTag {
    private boolean ok;
    private List<QuestionTag.Tag> tagList;

    public List<QuestionTag.Tag> getTagList() {
        return tagList;
    }

    public boolean isOk() {
        return ok;
    }

    /** A tag a question can carry; passed to the tag picker in its arguments. */
    public static class Tag implements Parcelable {
        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel in) {
                Tag tag = new Tag();
                tag._id = in.readString();
                tag.name = in.readString();
                tag.select = in.readByte() != 0;
                return tag;
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        private String _id;
        private String name;
        private boolean select;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(_id);
            dest.writeString(name);
            dest.writeByte((byte) (select ? 1 : 0));
        }

        public String getId() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
