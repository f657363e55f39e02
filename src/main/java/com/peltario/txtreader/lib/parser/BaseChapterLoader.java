/*
 * Owns the reader's page view and the chapter navigator for one book. setReaderView must run
 * first: it builds a vertical or horizontal page view from the page style and adds it to the
 * reader view, and openBook relies on that page view existing. openBook hands parsing to a
 * BookLoadTask on a two-thread pool. That task later stores the navigator in document, re-enables
 * the page view and calls the subclass's onDocumentLoaded. jumpToChapter reuses the same ending
 * after moving the bookmark.
 */
package com.peltario.txtreader.lib.parser;

import android.content.Context;
import android.view.View;

import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.SettingsListener;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.vertical.VerticalPageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseChapterLoader
  implements SettingsListener
{
  protected Context context = null;
  protected Book book = null;
  protected ChapterParser parser = null;
  public AbstractReaderView pageView = null;
  public ExecutorService executor = null;
  protected TxtReaderView readerView = null;
  protected ReaderSettings settings = null;
  public ChapterNavigator document = null;
  protected ReaderManager listener = null;
  private BookLoadTask loadTask;

  public BaseChapterLoader(Context context, ReaderSettings settings, ReaderManager listener)
  {
    this.settings = settings;
    this.listener = listener;
    this.context = context;
    // Registering here lets this loader receive settings changes through SettingsListener.
    settings.addListener(this);
    this.executor = Executors.newFixedThreadPool(2);
  }

  public ReaderManager getListener() {
    return this.listener;
  }

  public void attachPageView()
  {
    // The old container is detached before a replacement is built, so switching page style leaves
    // only one page view in the reader view.
    if ((this.pageView != null) && (this.readerView != null)) {
      this.readerView.removeView(this.pageView.container);
    }
    if (settings.getPageStyle() == PageStyle.SCROLL_VERTICAL)
      this.pageView = new VerticalPageView(this.context, settings, this);
    else {
      this.pageView = new HorizontalPageView(this.context, settings, this);
    }
    if (this.readerView != null) {
      this.readerView.setSystemInfoListener(this.pageView);
    }

    TxtReaderView readerView = this.readerView;
    View viewToAdd = this.pageView.container;
    // Only attach the page view when it has no parent yet
    if ((viewToAdd != null) && (viewToAdd.getParent() == null)) {
      readerView.addView(viewToAdd);
    }
    this.readerView.setAbsViewLayout(this.pageView);
  }

  public void openBook(Book book, OpenMode mode)
  {
    this.book = book;
    // Requires setReaderView to have run, since pageView is only created by attachPageView.
    this.pageView.isLoading = false;
    // The parser is created once and reused by later openBook calls; parseBook resets its per-book
    // state.
    if (this.parser == null) {
      this.parser = new ChapterParser(this.listener.context);
    }
    this.loadTask = new BookLoadTask(this.parser, this.listener, this, book, mode);
    this.loadTask.executeOnExecutor(this.executor, new String[0]);
  }

  public void jumpToChapter(TxtChapter chapter)
  {
    if ((chapter != null) && (this.document != null)) {
      // Cached neighbour chapters are cleared because they belonged to the previous position.
      this.document.nextChapter = null;
      document.prevChapter = null;
      if (this.book != null) {
        Book.BookMark bookMark = this.book.bookMark;
        if (bookMark != null) {
          // In a multi-block document a chapter's stringOffset is relative to its block, so the
          // block's offset is added: block offset 100000 plus chapter offset 412 gives bookmark
          // 100412. A chapter with no block leaves the bookmark offset unchanged.
          if (this.document.multiBlock) {
            if (chapter.mBlock != null) {
              bookMark.stringOffset = (chapter.stringOffset + chapter.mBlock.offset);
            }
          }
          else {
            bookMark.stringOffset = chapter.stringOffset;
          }
          // The new chapter opens at its first paragraph and first page.
          bookMark.paragraphPosition = 0L;
          bookMark.pagePosition = 0;
          this.book.chapter.chapterIndex = document.indexOfChapter(chapter);
        }

      }

      document.setCurrentChapter(chapter);
      ChapterNavigator chapterNavigator=document;
      // Same ending as BookLoadTask.onPostExecute, so the subclass lays out the chosen chapter as
      // if a book had just loaded.
      setChapterReady(true);
      onDocumentLoaded(chapterNavigator);
    }
  }

  /**
   * With ready false the page view stays enabled only while it shows a page flagged isFirst; a
   * null current page disables it.
   */
  public void setChapterReady(boolean ready)
  {
    if (this.pageView != null)
      if (ready)
        this.pageView.isEnabled=true;
      else {
        TxtPage txtPage = this.pageView.getCurrentPage();
        if ((txtPage == null) || (!txtPage.isFirst)) 
            this.pageView.isEnabled=false;
        else
        this.pageView.isEnabled=true;
  
      }
  }

  public abstract void onDocumentLoaded(ChapterNavigator navigator);

  public void setReaderView(TxtReaderView readerView)
  {
    this.readerView = readerView;
    attachPageView();
  }
}
