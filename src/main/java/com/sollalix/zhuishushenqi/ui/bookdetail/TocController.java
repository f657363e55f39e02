/*
 * Picks one table-of-contents summary for a book and derives a read mode from that choice. It then
 * loads the matching table of contents on a worker thread and hands it to a callback on the main
 * thread. setBook must come first, because chooseSummary (for a shelved book), loadToc and
 * createReader all call book.getId(). chooseSummary must run before loadToc, which reads
 * summary.get_id(). createReader builds a TocFetcher from the saved read record, or else from the
 * book and the current readMode, and points it at the chosen summary.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.SourceRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.SourceRecord;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.reader.TocFetcher;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.List;

public class TocController
{
  private BookInfo book;
  private Handler handler;
  private BookShelfHelper listener;
  /**
   * -1 marks that no mode is known yet; chooseSummary replaces it with 9, 5, the saved record's
   * mode, or 10 when a shelved book still has -1.
   */
  private int readMode = -1;
  private TocSummary summary;

  public TocController(BookShelfHelper shelfHelper)
  {
    this.listener = shelfHelper;
    // The handler is bound to the main looper whatever thread builds the controller, so callbacks
    // posted from loadToc's worker thread run on the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
  }

  /**
   * For a shelved book the order is: the summary whose id matches the saved tocId, then the first
   * "zhuishuvip" source, then summaries.get(0); for other books it is the first "zhuishuvip"
   * source, then get(0). Null entries are skipped, but an empty list makes get(0) throw. Example:
   * [A(source x, id 1), B(zhuishuvip, id 2)] with saved tocId "1" selects A.
   */
  public void chooseSummary(List<TocSummary> summaries)
  {
    // The reset keeps a pick from an earlier call from blocking the null checks that drive the
    // fallbacks.
    this.summary = null;
    if (this.listener.isOnShelf())
    {
      BookReadRecord readRecord = BookReadRecordHelper.getInstance().get(this.book.getId());
      String tocId;
      if (readRecord != null)
      {
        this.readMode = readRecord.getReadMode();
        tocId = readRecord.getTocId();
      }
      else
      {
        // An empty tocId makes the first loop match nothing, so selection falls to the vip search.
        tocId = "";
      }
      // the toc the reader used last wins
      for (TocSummary tocSummary : summaries)
      {
        if ((!TextUtils.isEmpty(tocId)) && (tocSummary != null) && (tocId.equals(tocSummary.get_id())))
        {
          this.summary = tocSummary;
          break;
        }
      }
      for (TocSummary tocSummary : summaries)
      {
        // The summary == null test turns this loop into a no-op once the saved toc has matched.
        if ((this.summary == null) && (tocSummary != null) && ("zhuishuvip".equals(tocSummary.getSource())))
        {
          this.summary = tocSummary;
          break;
        }
      }
      if (this.summary == null)
        this.summary = summaries.get(0);
    }
    else
    {
      for (TocSummary tocSummary : summaries)
      {
        if ((tocSummary != null) && ("zhuishuvip".equals(tocSummary.getSource())))
        {
          this.summary = tocSummary;
          break;
        }
      }
      if (this.summary == null)
        this.summary = summaries.get(0);
    }
    // Choosing "zhuishuvip" forces mode 9 even over a saved record's mode; a shelved book keeps
    // its mode or gets 10 if it is still -1, and a book not on the shelf gets 5.
    TocSummary tocSummary = this.summary;
    if ((tocSummary != null) && ("zhuishuvip".equals(tocSummary.getSource())))
    {
      this.readMode = 9;
    }
    else if (this.listener.isOnShelf())
    {
      int mode = this.readMode;
      this.readMode = mode == -1 ? 10 : mode;
    }
    else
    {
      this.readMode = 5;
    }
  }

  public BookInfo getBook()
  {
    return this.book;
  }

  /**
   * The cache key is (book id, chosen summary id, "newtoc"). On a cache miss the fetcher is used;
   * on a hit the cached toc is still replaced by a fetch when the read record is marked unread.
   * Each call starts a new thread.
   */
  public void loadToc(final TocFetcher fetcher, final TocCallback callback)
  {
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        Toc toc = (Toc)FileCacheUtils.readChapterObject(TocController.this.book.getId(), TocController.this.summary.get_id(), "newtoc");
        if (toc == null)
        {
          if (fetcher != null)
            toc = fetcher.loadToc();
        }
        else
        {
          // Only the cached toc is passed to ApiClient; a toc fetched just below is not passed
          // here.
          ApiClient.getInstance().setToc(toc);
          BookReadRecord readRecord = BookReadRecordHelper.getInstance().get(TocController.this.book.getId());
          // If this refetch returns null, the cache hit is discarded and the callback receives
          // onEmpty.
          if ((readRecord != null) && (readRecord.isUnread()) && (fetcher != null))
            toc = fetcher.loadToc();
        }
        final Toc result = toc;
        // deliver the result on the main thread
        TocController.this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            // With a null callback the load still runs and its result is dropped.
            if (callback != null)
            {
              if (result == null)
                callback.onEmpty();
              else
                callback.onLoaded(result);
            }
          }
        });
      }
    }).start();
  }

  /**
   * Returns "" until chooseSummary has picked a summary.
   */
  public String getTocId()
  {
    TocSummary tocSummary = this.summary;
    if (tocSummary != null)
      return tocSummary.get_id();
    return "";
  }

  public TocSummary getSummary()
  {
    return this.summary;
  }

  /**
   * A saved read record takes priority over the book and readMode; with neither, null is returned.
   * A book must already be set, because its id is read before the null check. For a non-special
   * mode the source is set as (tocId, "", "").
   */
  public TocFetcher createReader()
  {
    BookReadRecord readRecord = BookReadRecordHelper.getInstance().get(this.book.getId());
    TocFetcher fetcher;
    if (readRecord != null)
    {
      fetcher = new TocFetcher(readRecord);
    }
    else
    {
      BookInfo bookInfo = this.book;
      if (bookInfo != null)
        fetcher = new TocFetcher(bookInfo, this.readMode);
      else
        fetcher = null;
    }
    if ((fetcher != null) && (this.summary != null))
    {
      String str1 = "";
      String str2;
      if (SystemUtils.AppUtils.isSpecialSource(this.readMode))
      {
        String sourceName = SystemUtils.AppUtils.getSearchSourceName(this.readMode);
        SourceRecord sourceRecord = SourceRecordHelper.getInstance().get(this.book.getId(), sourceName);
        if (sourceRecord != null)
          str1 = sourceRecord.getSourceId();
        // Swaps values so the second argument is the source name and the third is the stored
        // source id, or "" when no SourceRecord exists.
        str2 = str1;
        str1 = sourceName;
      }
      else
      {
        str2 = "";
      }
      // toc id, source name, source id
      fetcher.setSource(this.summary.get_id(), str1, str2);
    }
    return fetcher;
  }

  public void setBook(BookInfo bookInfo)
  {
    this.book = bookInfo;
  }

  /**
   * When a callback is given, each loadToc call invokes exactly one of these methods on the main
   * thread.
   */
  public static abstract interface TocCallback
  {
    public abstract void onEmpty();

    public abstract void onLoaded(Toc toc);
  }
}
