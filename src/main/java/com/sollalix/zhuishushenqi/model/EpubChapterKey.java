package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class EpubChapterKey {
    private List<FreeKey> data;
    private List<FreeKey> keys;
    private boolean ok;

    public List<FreeKey> getData() {
        return data;
    }

    public List<FreeKey> getKeys() {
        return keys;
    }

    public boolean isOk() {
        return ok;
    }
}
