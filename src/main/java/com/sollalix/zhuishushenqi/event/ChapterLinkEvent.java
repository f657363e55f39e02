/*
 * Pairs a chapter link with an integer index. Both are fixed at construction and exposed only
 * through getters.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.ChapterLink;

public class ChapterLinkEvent {

  private ChapterLink chapterLink;
  private int index;

  public ChapterLinkEvent(ChapterLink chapterLink, int index) {
    this.chapterLink = chapterLink;
    this.index = index;
  }

  public ChapterLink getChapterLink() {
    return chapterLink;
  }

  public int getIndex() {
    return index;
  }
}
