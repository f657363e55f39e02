package com.sollalix.zhuishushenqi.model.mixtoc;

public class LdTocRoot {
    private LdTocResult[] result;

    public LdTocResult[] getResult() {
        return result;
    }
}
