/*
 * Loads the data shown on the reader's end page, namely menu ads, book info and the user's own
 * short-comment rating, with each request in its own ApiAsyncTask. doInBackground calls the API
 * service and returns null on failure. onPostExecute then forwards any usable result to the one
 * listener held by the shared instance, cast to ReaderSlideEndPageActivity. A result that arrives
 * while no listener is set is dropped.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.ReaderSlideEndPageActivity;

import java.io.IOException;
import java.util.List;

public class ReaderEndDataLoader
{
  /**
   * Created lazily by getInstance and held in a static field, so the listener set on it is shared
   * by every caller.
   */
  private static ReaderEndDataLoader instance;
  private EndPageListener listener;

  public static ReaderEndDataLoader getInstance()
  {
    if (instance == null)
      instance = new ReaderEndDataLoader();
    return instance;
  }

  public void loadMenuAds()
  {
    new ReaderEndDataLoader.MenuAdTask()
      .start(new Void[0]);
  }

  public void loadBookInfo(String bookId)
  {
    new ReaderEndDataLoader.BookInfoTask()
      .start(new String[] { bookId });
  }

  public void loadComment(String bookId)
  {
    // The account token is read on the calling thread when the task starts, not when the request
    // runs.
    new ReaderEndDataLoader.ShortCommentTask()
      .start(new String[] { bookId, AppHelper.getAccount().getToken() });
  }

  public void setListener(EndPageListener listener)
  {
    this.listener = listener;
  }

  private class BookInfoTask extends ApiAsyncTask
  {
    protected BookInfoTask()
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
      BookInfo info = (BookInfo)result;
      super.onPostExecute(info);
      // The listener is always the end page activity
      if ((info != null) && (info.getTitle() != null))
        if (ReaderEndDataLoader.this.listener != null)
          ((ReaderSlideEndPageActivity)ReaderEndDataLoader.this.listener).showChapterUpdate(info);
    }

    @Override
    protected Object doInBackground(Object[] strings)
    {
      String bookId = ((String[])strings)[0];
      BookInfo info = null;
      try
      {
        BookInfo query = new BookInfo();
        query.setId(bookId);
        ApiService service = ApiServiceHolder.getInstance().getApiService();
        HttpReportTarget target = new HttpReportTarget();
        target.withBookInfo(query);
        // An IOException leaves info null, so onPostExecute shows nothing.
        info = service.getBookInfo(bookId, new ReportTarget[] { target });
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      return info;
    }
  }

  private class MenuAdTask extends ApiAsyncTask
  {
    protected MenuAdTask()
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
      List list = (List)result;
      super.onPostExecute(list);
      // The list is passed on even when the request failed and it is null.
      if (ReaderEndDataLoader.this.listener != null)
        ((ReaderSlideEndPageActivity)ReaderEndDataLoader.this.listener).showAd(list); 
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      List r = null;
      try {
        // Catches any Exception, unlike the book-info and comment tasks, which catch only
        // IOException.
        r = ApiServiceHolder.getInstance().getApiService().getMenuAds(); 
      } catch (Exception e) {
        e.printStackTrace();
      }
      return r;
    }
  }

  private class ShortCommentTask extends ApiAsyncTask
  {
    protected ShortCommentTask()
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
      ReEditShortComment comment = (ReEditShortComment)result;
      super.onPostExecute(comment);
      // The rating is shown only for a response that reports isOk. A failed request leaves comment
      // null and nothing changes.
      if ((comment != null) && (comment.isOk())) {
        int rating = comment.getRating();
        String text = getStatusText(rating);
        if (ReaderEndDataLoader.this.listener != null)
          ((ReaderSlideEndPageActivity)ReaderEndDataLoader.this.listener).setRating(rating, text); 
      }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      // params: book id, user token
      String[] strings = (String[])params;
      Object result = null;
      try {
        result = ApiServiceHolder.getInstance()
          .getApiService()
          .getReEditShortComment(strings[0], strings[1]);
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      return result;
    }

    // Label shown for a 1-5 star rating; anything else asks the user to rate
    private String getStatusText(int rating)
    {
      String text = "打个分吧";
      // Example: rating 3 gives "值得一看", while 0, a negative value or 6 all keep "打个分吧".
      if (rating > 0) {
        switch (rating) {
        case 1:
          text = "浪费生命";
          break;
        case 2:
          text = "打发时间";
          break;
        case 3:
          text = "值得一看";
          break;
        case 4:
          text = "非常喜欢";
          break;
        case 5:
          text = "必看神作";
        }
      }
      else {
        text = "打个分吧";
      }
      return text;
    }
  }

  /**
   * Declares no methods. Any listener other than ReaderSlideEndPageActivity fails with
   * ClassCastException when a task delivers its result.
   */
  public static abstract interface EndPageListener
  {
  }
}
