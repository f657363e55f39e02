/*
 * Holds a linked list of purchase levels with an ok flag, a message and an int code. Each Batch
 * gives its number string and discount both through its own getters and through the ChapterItem
 * methods getChapterNum and getChapterDiscount, so it can be used wherever a ChapterItem is
 * expected. isCanClick and isCanItemClick return the same flag.
 */
package com.sollalix.zhuishushenqi.model;

import com.android.zhuishushenqi.module.buy.readerbuy.ChapterItem;

import java.util.LinkedList;

public class BatchResponse {

    private boolean ok;
    private String msg;
    private LinkedList<Batch> levels;
    private int code;

    public int getCode() {
        return this.code;
    }

    public LinkedList<Batch> getLevels() {
        return this.levels;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Here code is an int field, so the check against 4001 is a direct comparison with no parsing.
     * A code that was never set is 0 and gives false.
     */
    public boolean isEncryptError() {
        return this.code == 4001;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevels(LinkedList<Batch> levels) {
        this.levels = levels;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public static class Batch implements ChapterItem {
        /**
         * False until setCanClick, its only writer, is called. Both isCanClick and isCanItemClick
         * read it.
         */
        private boolean isCanClick;

        /**
         * num is a string, not a number, and getChapterNum returns it unchanged.
         */
        private String num;
        private int chapterCount;
        private float discount;

        public int getChapterCount() {
            return chapterCount;
        }

        @Override
        public float getChapterDiscount() {
            return discount;
        }

        @Override
        public String getChapterNum() {
            return num;
        }

        public float getDiscount() {
            return discount;
        }

        public String getNum() {
            return num;
        }

        public boolean isCanClick() {
            return isCanClick;
        }

        public boolean isCanItemClick() {
            return isCanClick;
        }

        public void setCanClick(boolean canClick) {
            isCanClick = canClick;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
