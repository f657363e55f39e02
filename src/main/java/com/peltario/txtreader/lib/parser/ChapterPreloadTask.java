/*
 * Prepares a neighbouring chapter off the UI thread: it fills in offsets, open mode and charset
 * for a chapter whose content is already in memory, then paginates it through the page view. On
 * the UI thread the pages are installed as the next chapter for OpenMode.NEXT, or as the previous
 * chapter otherwise. The reader activity is told START before the work, then SUCCESS or FAIL after
 * it.
 */
package com.peltario.txtreader.lib.parser;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.view.AbstractReaderView;

import java.util.List;

public class ChapterPreloadTask extends AsyncTask
{
  private TxtChapter chapter;
  private OpenMode openMode;
  private ReaderManager callback;
  private AbstractReaderView pageView;

  public ChapterPreloadTask(TxtChapter chapter, OpenMode openMode, ReaderManager callback, AbstractReaderView pageView)
  {
    this.chapter = chapter;
    this.openMode = openMode;
    this.callback = callback;
    this.pageView = pageView;
  }
  /**
   * Casts the manager's callback to the reader activity; does nothing when either is null.
   */
  private void notifyStatus(PreloadStatus status, TxtChapter txtChapter) {
    if ((this.callback != null) && (this.callback.callback != null))
      ((ReaderNewActivity) callback.callback).onPreloadStatus(status, txtChapter);
  }

  private void notifyPageView(PreloadStatus status)
  {
    // The page view takes no action on preload status changes
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    TxtChapter result;
    // A chapter with no content cannot be paginated, so the task ends in failure.
    if ((chapter == null) || (TextUtils.isEmpty(chapter.content)))
    {
      result=null;
    }else{
      chapter.stringOffset = 0L;
      // The whole content forms one chapter: offset 0, length equal to the content length.
      chapter.stringLength=(chapter.content.length());
      chapter.openMode = this.openMode;
      chapter.charset=(TextUtils.isEmpty(chapter.charset) ? CommonUtils.detectStringCharset(chapter.content) : chapter.charset);

      if (this.pageView != null)
      {
         // Pagination runs here on the background thread; a null or empty page list leaves
         // chapter.pages as it was, and onPostExecute then checks it.
         List<TxtPage> txtPages= this.pageView.getChapterPages(chapter);
         if ((txtPages != null) && (!txtPages.isEmpty())) {
           chapter.pages = txtPages;
         }

      }
      result=chapter;
    }

    return result;
  }



  @Override
  protected void onPostExecute(Object result) {
    TxtChapter chapter=(TxtChapter)result;
    // Failure means no chapter or no pages after pagination.
    if ((chapter == null) || (chapter.pages == null) || (chapter.pages.isEmpty()))
    {
      PreloadStatus status= PreloadStatus.PRELOAD_FAIL;

      notifyPageView(status);
      // Status reports pass the chapter given to the constructor, which on success is the same
      // object as result.
      notifyStatus(status, this.chapter);
    }else{
      if ((pageView != null) && (pageView.chapterList != null))
      {
        // Every mode other than NEXT is treated as the previous chapter.
        if (openMode == OpenMode.NEXT) {
          this.pageView.chapterList.setNextChapter(chapter);
          pageView.updatePage(this.chapter,1);
          Log.d("readerlog","下一章预加载成功====pages=================="+chapter.pages.size());

        }
        else {
          this.pageView.chapterList.setPrevChapter(chapter);
          pageView.updatePage(this.chapter,2);
          Log.d("readerlog","上一章预加载成功====pages===================="+chapter.pages.size());
        }
      }



      PreloadStatus status= PreloadStatus.PRELOAD_SUCCESS;

      notifyPageView(status);
      notifyStatus(status, this.chapter);
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    PreloadStatus status=PreloadStatus.PRELOAD_START;

    notifyPageView(status);

    notifyStatus(status, chapter);
  }
}
