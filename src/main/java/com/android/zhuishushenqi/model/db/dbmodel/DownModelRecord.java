package com.android.zhuishushenqi.model.db.dbmodel;

public class DownModelRecord {
    public String font_type_name;
    public int start_pos;
    public int compelete_size;

    public DownModelRecord(String font_type_name, int start_pos, int compelete_size) {
        this.font_type_name = font_type_name;
        this.start_pos = start_pos;
        this.compelete_size = compelete_size;
    }

    public DownModelRecord() {
    }

    public String getFont_type_name() {
        return this.font_type_name;
    }

    public void setFont_type_name(String font_type_name) {
        this.font_type_name = font_type_name;
    }

    public int getStart_pos() {
        return this.start_pos;
    }

    public void setStart_pos(int start_pos) {
        this.start_pos = start_pos;
    }

    public int getCompelete_size() {
        return this.compelete_size;
    }

    public void setCompelete_size(int compelete_size) {
        this.compelete_size = compelete_size;
    }
}
