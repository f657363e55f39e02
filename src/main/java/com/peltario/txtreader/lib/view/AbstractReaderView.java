/*
 * Base class for the reader's page views: a subclass lays chapters out into TxtPage lists, tracks
 * the current page, and reacts to size, style and lifecycle changes. The shared code here connects
 * that subclass to the chapter loader and to the loader's ReaderManager. The constructor stores
 * the context, settings and loader and takes the manager from the loader, and only then calls
 * initReader. A subclass's initReader therefore runs before that subclass's own field initializers
 * and constructor body. onProgress keeps pageIndex current, and forwardTouchEvent hands touches to
 * the reading activity through the manager's callback.
 */
package com.peltario.txtreader.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.parser.BaseChapterLoader;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ProgressListener;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;

import java.util.List;

/**
 * 抽象的页面视图
 */

public abstract class AbstractReaderView implements ProgressListener {

    public ViewGroup container;


    public boolean isEnabled = true;

    /**
     * Loader whose document resetPages feeds back through onDocumentLoaded to rebuild the layout.
     */
    protected BaseChapterLoader parser;

    /**
     * Holds the last index passed to onProgress.
     */
    public int pageIndex;


    public ChapterNavigator chapterList;

    /**
     * Taken from the loader in the constructor; forwardTouchEvent reads its callback.
     */
    public ReaderManager viewManager;
    protected Context context;

    public ReaderSettings settings;


    /**
     * While true, TxtReaderView routes touches on a horizontal view to that view's failure
     * container.
     */
    public boolean isLoading = false;

    public AbstractReaderView(Context context, ReaderSettings readerSettings, BaseChapterLoader baseTxtParser) {
        this.context = context;
        this.settings = readerSettings;
        parser = baseTxtParser;
        // Assigned before initReader, so the manager is already set when the subclass initialises.
        viewManager = baseTxtParser.getListener();
        // Called from the superclass constructor, so subclass fields with initializers still hold
        // their default values at this point.
        initReader();
    }

    public abstract void initReader();

    public abstract TxtPage getCurrentPage();

    public abstract TxtPage getPage(int index);

    public abstract void setCurrentPage(TxtPage page);

    /**
     * Lays out and shows the navigator's current chapter; null when it has nothing to show.
     */
    public abstract List<TxtPage> loadChapters(ChapterNavigator navigator);

    public abstract List<TxtPage> getChapterPages(TxtChapter chapter);

    /**
     * Lays out the chapter after the current one in the background.
     */
    public abstract void loadChapter(TxtChapter chapter);

    /**
     * Lays out the chapter before the current one in the background.
     */
    public abstract void preloadChapter(TxtChapter chapter);

    public abstract void updatePage(TxtChapter chapter, int paramInt);

    public abstract void refreshPages();

    public abstract void setPageStyle(PageStyle pageStyle);

    public abstract void setViewSize(int width, int height);

    public abstract void setPaused(boolean paused);

    public abstract void setAutoPaging(boolean autoPaging);

    public abstract void resetLayout();

    public abstract void clearPages();

    public abstract void recycle();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void releaseResources();

    public void refreshPage(TxtPage page) {
        setCurrentPage(page);
    }

    /**
     * Lays the open chapters out again (after a layout setting changed), keeping the reading
     * position of the current page.
     */
    public void resetPages() {
        // The layout is reset even when there is no loader or document; in that case the rest of
        // the method, including refreshPages, is skipped.
        resetLayout();
        if (parser != null && parser.document != null) {
            if (parser.document.currentChapter != null) {
                // The current chapter's open mode is set to NORMAL, so the reload below does not
                // reuse the mode the chapter was first opened with.
                parser.document.currentChapter.openMode = OpenMode.NORMAL;
            }
            // Clears the ready flag, then passes the loader's own document back to
            // onDocumentLoaded, rerunning the load path on the data it already holds.
            parser.setChapterReady(false);
            parser.onDocumentLoaded(parser.document);
            refreshPages();
        }
    }

    @Override
    public void onProgress(int currentIndex) {
        pageIndex = currentIndex;
    }

    public View inflateLayout(@LayoutRes int layoutId) {
        // Inflating with a null parent and attach set to false returns a detached view; the root's
        // layout_ attributes from the XML are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public ReaderSettings getSettings() {
        return settings;
    }

    /**
     * Returns true whenever the manager has a callback. The callback must be a ReaderNewActivity,
     * or the cast throws ClassCastException.
     */
    public boolean forwardTouchEvent(MotionEvent event) {
        if (viewManager != null) {
            ReaderCallback callback = viewManager.callback;
            if (callback != null) {
                ReaderNewActivity readActivity = (ReaderNewActivity) callback;
                readActivity.handleTouch(event);
                return true;
            }
        }
        return false;
    }

    public void restoreBookmark(ChapterNavigator chapterNavigator, Book book) {
        // Only bookMark is checked here; book.chapter is dereferenced below without a check.
        if (book == null || book.bookMark == null || chapterNavigator == null) {
            return;
        }
        // The index is looked up from the navigator's own current chapter. When the lookup returns
        // a negative value, the stored chapter index is left unchanged.
        int chapterIndex = chapterNavigator.indexOfChapter(chapterNavigator.currentChapter);
        if (chapterIndex >= 0) {
            book.chapter.chapterIndex = chapterIndex;
        }
    }
}
