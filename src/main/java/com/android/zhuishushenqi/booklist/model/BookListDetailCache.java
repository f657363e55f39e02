/*
 * Keeps one process-wide, mutable list of book entries for a book-list detail. getInstance creates
 * the single instance lazily under the class lock, but the list itself is not synchronized.
 * getBooks returns the live list, so changes made through it are seen by every holder. addBook
 * turns a BookSummary into the detail model's entry shape.
 */
package com.android.zhuishushenqi.booklist.model;

import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookListDetailCache {

    private List<BookListDetailModel.DataBean.BooksBean> books = new ArrayList<>();
    /**
     * Public and writable; only getInstance assigns it.
     */
    public static BookListDetailCache instance;

    public static synchronized BookListDetailCache getInstance() {
        if (instance == null)
            instance = new BookListDetailCache();
        return instance;
    }

    private BookListDetailCache() {

    }

    public void clear() {
        books.clear();
    }

    public List<BookListDetailModel.DataBean.BooksBean> getBooks() {
        return books;
    }

    /**
     * Returns a new list of ids in list order; a null or empty list gives an empty result. An
     * entry whose book is null throws inside the try, so only the ids collected so far come back.
     * For example, with three entries where the second has no book, the result holds one id.
     */
    public List<String> getBookIds() {
        List<String> list = new ArrayList<>();
        try {

            if (books != null && books.size() > 0) {
                for (BookListDetailModel.DataBean.BooksBean booksBean : books) {
                    list.add(booksBean.getBook().get_id());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void addBook(BookSummary bookSummary) {

        BookListDetailModel.DataBean.BooksBean.BookBean bookBean = new BookListDetailModel.DataBean.BooksBean.BookBean();
        bookBean.set_id(bookSummary.getId());
        bookBean.setCover(bookSummary.getCover());
        bookBean.setMajorCate(bookSummary.getCat());
        bookBean.setAuthor(bookSummary.getAuthor());
        bookBean.setTitle(bookSummary.getTitle());
        bookBean.setWordCount(bookSummary.getWordCount());
        bookBean.setAllowFree(bookSummary.isAllowFree());
        bookBean.setAllowMonthly(bookSummary.isAllowMonthly());
        bookBean.setContentType(bookSummary.getContentType());
        bookBean.setSerial(bookSummary.isSerial());
        bookBean.setSuperscript(bookSummary.getSuperscript());

        BookListDetailModel.DataBean.BooksBean booksBean = new BookListDetailModel.DataBean.BooksBean();
        // The created time is when the book was added to this cache.
        booksBean.setCreated(new Date());
        booksBean.setBook(bookBean);

        books.add(booksBean);
    }

    public void removeBook(BookListDetailModel.DataBean.BooksBean book) {
        // Removes the first entry equal to book by the bean's equals, and does nothing if there is
        // none.
        books.remove(book);
    }

    /**
     * Stores the given list itself, so later addBook and removeBook change the caller's list.
     * After null, clear, addBook and removeBook throw, while getBookIds returns an empty list.
     */
    public void setBooks(List<BookListDetailModel.DataBean.BooksBean> books) {
        this.books = books;
    }

}
