package com.sollalix.zhuishushenqi.model;

public class InsideLinkFactory {

    public static InsideLink create(String p0, String p1) {
        return null;
    }

    public static InsideLink create(String p0, String p1, String p2) {
        return null;
    }
}
