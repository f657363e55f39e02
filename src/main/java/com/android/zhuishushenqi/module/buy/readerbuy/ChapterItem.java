/*
 * Row data for ChapterAdapter: a chapter number label and a discount factor.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

public interface ChapterItem {
    float getChapterDiscount();

    String getChapterNum();
}
