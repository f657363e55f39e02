/*
 * Loads a book off the UI thread and hands the resulting chapter navigator to a BaseChapterLoader.
 * An online book is wrapped as a navigator around its one in-memory chapter, while a local book is
 * parsed from its file by ChapterParser.parseBook. Before starting it reports START to the reader
 * activity. After finishing it stores the navigator on the loader, stamps the open mode and calls
 * onDocumentLoaded, even when loading produced null.
 */
package com.peltario.txtreader.lib.parser;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderManager;

public class BookLoadTask extends AsyncTask
{
  private BaseChapterLoader presenter;
  private ChapterParser parser;
  private ReaderManager callback;
  private Book book;
  private OpenMode openMode;

  public BookLoadTask(ChapterParser param, ReaderManager callback,  BaseChapterLoader pp, Book book, OpenMode openMode)
  {
    this.parser = param;
    this.callback = callback;
    this.presenter = pp;
    this.book = book;
    this.openMode = openMode;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    ChapterNavigator document;
    if ((this.book != null) && (!book.isLocal)) {
      // Online chapter: the whole content is already in memory
      if (book.chapter != null) {
        document = new ChapterNavigator();
        // isLocal is false on this path, so multiBlock is false and offsets are whole-chapter
        // offsets.
        document.multiBlock = book.isLocal;
        document.parser = this.parser;
        TxtChapter chapter = book.chapter;
        document.currentChapter = chapter;
        chapter.stringOffset = 0L;
        // The chapter spans its whole content, from offset 0 to the content length; empty content
        // gives length 0.
        chapter.stringLength = !TextUtils.isEmpty(chapter.content) ? book.chapter.content.length() : 0L;
        document.currentChapter.charset = TextUtils.isEmpty(book.chapter.charset)
            ? CommonUtils.detectStringCharset(book.chapter.content) : book.chapter.charset;
      } else {
        document = null;
      }
    }
    else
      document = this.parser.parseBook(book);

    return document;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    ChapterNavigator postDoc =(ChapterNavigator) result;
    if (this.presenter != null) {
      if (postDoc != null)
        postDoc.openMode = this.openMode;
      this.presenter.document = postDoc;
      this.presenter.setChapterReady(true);
      this.presenter.onDocumentLoaded(postDoc);
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // The manager's callback is cast to the reader activity to receive the START status.
    if ((this.callback != null) && (this.callback.callback != null))
      ((ReaderNewActivity) this.callback.callback).onChapterStatusChanged(com.peltario.txtreader.lib.reader.Status.START, null,  this.book);
  }
}
