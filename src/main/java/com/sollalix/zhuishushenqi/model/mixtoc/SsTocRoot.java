package com.sollalix.zhuishushenqi.model.mixtoc;

public class SsTocRoot {
    private SsTocRow[] rows;

    public SsTocRow[] getRows() {
        return rows;
    }
}
