package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Serializable, so BookSummary must also be Serializable for the books list to
 * serialize.
 */
public class UGCNewCollection implements Serializable {
    List<BookSummary> books = new ArrayList<>();
    private String desc;
    private String title;

    /**
     * Adds a book only if no entry with the same id exists. This is a linear scan, and a null id
     * on the new book throws NullPointerException.
     */
    public void addBook(BookSummary book) {
        String bookId = book.getId();
        Iterator<BookSummary> iterator = books.iterator();

        BookSummary existing;
        while (iterator.hasNext()) {
            existing = iterator.next();
            LogUtil.error("Orion+addsummary", existing.getId());
            // 已在列表中的书不重复添加
            if (bookId.equals(existing.getId())) {
                return;
            }

        }
        books.add(book);
    }

    public List<BookSummary> getBooks() {
        return this.books;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The last entry with a matching id is the one picked. At most one element is removed per
     * call, even if setBooks brought in duplicates.
     */
    public void removeBook(BookSummary book) {
        String bookId = book.getId();
        Iterator<BookSummary> iterator = books.iterator();

        BookSummary found = null;
        while (iterator.hasNext()) {
            BookSummary current = iterator.next();
            if (bookId.equals(current.getId()))
                found = current;
        }

        if (found != null)
            books.remove(found);
    }

    /**
     * Stores the caller's list by reference. If it is null, addBook and removeBook throw.
     */
    public void setBooks(List<BookSummary> books) {
        this.books = books;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
