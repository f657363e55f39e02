package com.sollalix.zhuishushenqi.model;

public class ChapterKeysRoot {
    private ChapterKeysRoot.ChapterKey[] keys;

    public ChapterKeysRoot.ChapterKey[] getKeys() {
        return keys;
    }

    public static class ChapterKey {
        private int order;

        public int getOrder() {
            return order;
        }
    }
}
