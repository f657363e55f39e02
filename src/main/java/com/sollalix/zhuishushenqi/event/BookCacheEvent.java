/*
 * Carries either a list of shelf items or an all-selected flag, depending on which constructor
 * built it.
 */
package com.sollalix.zhuishushenqi.event;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;

import java.util.List;

public class BookCacheEvent {

  public List<ShelfItem> books;
  /**
   * Stays false when the event is built from a list.
   */
  public boolean allSelected = false;

  public BookCacheEvent(List<ShelfItem> books) {
    this.books = books;
  }

  public BookCacheEvent(boolean allSelected) {
    this.allSelected = allSelected;
  }
}
