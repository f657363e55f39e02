/*
 * Read-only view of one recommended book: cover, id, title, score and display texts, all as
 * strings.
 */
package com.android.zhuishushenqi.module.booksshelf.recommend;

public interface BookRecommendItem {

   String getBookCover();

   String getBookFriendText();

   String getBookId();

   String getBookScore();

   String getBookTitle();

   String getBriefText();

   String getRecommendText();
}
