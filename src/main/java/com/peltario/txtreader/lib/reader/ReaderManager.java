/*
 * Coordinates a reader view with a ChapterParser2. Construction registers this manager with the
 * view, creates the parser and binds it to the same view. Opening a book is gated: the first open
 * waits until a book has been set through openBook and onReadProgress has reported more than 50,
 * in either order. After that, every openBook call opens at once. Next and previous chapter
 * requests tag the book's current chapter with the direction and then delegate to the parser.
 */
package com.peltario.txtreader.lib.reader;

import android.content.Context;

import app.util.AppUtils;

import com.peltario.txtreader.lib.animation.SlideAnimation;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.parser.BaseChapterLoader;
import com.peltario.txtreader.lib.parser.ChapterParser2;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;

public class ReaderManager {
    public ReaderSettings settings;
    public Context context;
    public Book book;
    public TxtReaderView readerView;
    public BaseChapterLoader parser;
    /**
     * Stays true until the first parser.openBook call; while it is true, openBook only stores the
     * book.
     */
    private boolean firstOpen = true;
    /**
     * Set once progress passes 50 and never reset here; it lets the deferred first open go ahead.
     */
    private boolean adPending = false;
    public ReaderCallback callback;
    public PageListener listener;

    public ReaderManager(Context context, ReaderSettings settings, TxtReaderView readerView) {
        this.context = context;
        this.settings = settings;
        this.readerView = readerView;
        readerView.setReaderViewManager(this);
        parser = new ChapterParser2(context, settings, this);
        parser.setReaderView(readerView);
    }

    /**
     * Has an effect only when the wrapped view is a HorizontalPageView with a SlideAnimation;
     * other page views are ignored.
     */
    public void pauseAnimation() {
        HorizontalPageView currentReaderView = null;
        if (readerView != null && readerView.readerView != null && readerView.readerView instanceof HorizontalPageView) {
            currentReaderView = (HorizontalPageView) readerView.readerView;
        }
        if (currentReaderView != null) {
            SlideAnimation animation = currentReaderView.getAnimation();
            if (animation != null) {
                animation.restartAnimation();
            }
        }
    }

    /**
     * Like pauseAnimation, acts only on a HorizontalPageView that has a SlideAnimation.
     */
    public void resumeAnimation() {
        HorizontalPageView currentReaderView = null;
        if (readerView != null && readerView.readerView != null && readerView.readerView instanceof HorizontalPageView) {
            currentReaderView = (HorizontalPageView) readerView.readerView;
        }
        if (currentReaderView != null) {
            SlideAnimation animation = currentReaderView.getAnimation();
            if (animation != null) {
                animation.cancelAnimation();
            }
        }
    }

    /**
     * Values above 50 set adPending. While firstOpen is still true and a book is set, the first
     * such call opens the book with NORMAL and ends first-open gating.
     */
    public void onReadProgress(int percent) {
        if (percent > 50) {
            adPending = true;

            if (firstOpen && book != null) {
                firstOpen = false;
                parser.openBook(book, OpenMode.NORMAL);
            }
        }
    }

    public void openBook(Book book) {
        this.book = book;
        if (book != null && book.chapter != null) {
            AppUtils.logBuilder(AppUtils.newBuilder("chapter.showAd==========sdk==============").append(book.chapter.showAd).append(", chapterIndex==========="),
                    book.chapter.chapterIndex, "readerlog");
        }
        // the first open waits until the read progress has passed 50
        if (firstOpen) {
            // If progress passed 50 before the book arrived, for example onReadProgress(60) while
            // book was null, this open goes through at once.
            if (adPending) {
                firstOpen = false;
                parser.openBook(book, OpenMode.NORMAL);
            }
        } else {
            firstOpen = false;
            parser.openBook(book, OpenMode.NORMAL);
        }
    }

    /**
     * Sets the chapter's openMode before delegating; the parser is called even when book is null.
     */
    public void openNextChapter(Book book) {
        if (book != null) {
            if (book.chapter != null) {
                book.chapter.openMode = OpenMode.NEXT;
                AppUtils.logBuilder(AppUtils.newBuilder("chapter.showAd==========sdk==============").append(book.chapter.showAd).append(", chapterIndex==========="),
                        book.chapter.chapterIndex, "readerlog");
            }
        }
        parser.openBook(book, OpenMode.NEXT);
    }

    /**
     * Mirrors openNextChapter with PREV, and also calls the parser when book is null.
     */
    public void openPrevChapter(Book book) {
        if (book != null) {
            if (book.chapter != null) {
                book.chapter.openMode = OpenMode.PREV;
                AppUtils.logBuilder(AppUtils.newBuilder("chapter.showAd==========sdk==============").append(book.chapter.showAd).append(", chapterIndex==========="),
                        book.chapter.chapterIndex, "readerlog");
            }
        }
        parser.openBook(book, OpenMode.PREV);
    }
}
