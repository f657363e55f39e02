/*
 * Reports a click on one book to the server at most once per day, unless the day's send fails.
 * reportTodayClick first deletes the book's stored records if any is older than today. It then
 * reads today's record and starts SendClickTask only when no record with a confirmed send exists.
 * When the request finishes, updateSendStatus writes the outcome back, either into today's record
 * or into a new one. That record lets later calls on the same day skip or retry the send.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.android.zhuishushenqi.model.db.dbhelper.BookClickRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookClickRecord;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.reader.page.layout.base.TextHelper;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;

import java.util.Date;
import java.util.List;

public class BookClickReporter
{
  private Context context;
  private String bookId;
  private String dateString;
  /**
   * Today's stored record for the book, or null when none was found; updateSendStatus uses it to
   * choose between saving and creating.
   */
  private BookClickRecord clickRecord;
  
  public BookClickReporter(Context context, String bookId)
  {
    this.context = context;
    this.bookId = bookId;
  }
  
  public void reportTodayClick()
  {
    // The yyyyMMdd form puts digits in calendar order, so the records' dates can be compared as
    // plain integers below.
    this.dateString = DateHelper.formatYyyyMMdd(new Date());
    String userId = AppHelper.getOrCreateGuideUserId();
    boolean sendStatus = false;
    List<BookClickRecord> allRecords = BookClickRecordHelper.getInstance().getBookClickRecords(this.bookId);
    if ((allRecords != null) && (allRecords.size() > 0)) {
      for (BookClickRecord record : allRecords) {
        // records from earlier days are dropped
        if (TextHelper.parseIntSafe(this.dateString) > TextHelper.parseIntSafe(record.today_time))
        {
          String bookId = this.bookId;
          BookClickRecordHelper.getInstance().deleteByBookId(bookId);
        }
      }
    }
    // This query runs after the stale records are gone, so it finds only today's record, if there
    // is one.
    List<BookClickRecord> recordList = BookClickRecordHelper.getInstance().getBookClickRecords(this.bookId, this.dateString);
    if ((recordList != null) && (recordList.size() > 0)) {
      this.clickRecord = recordList.get(0);
      // Only a stored true status suppresses the request; a record saved as false after a failed
      // send causes a retry on the next call.
      if ((this.clickRecord != null) && (this.clickRecord.isSendStatus())) {
        sendStatus = true;
      }
    }
    if (!sendStatus) {
      this.new SendClickTask(this.context)
        .start(new String[] { this.dateString, userId, this.bookId });
    }
  }
  
  private class SendClickTask
    extends ApiAsyncTask
  {
    public SendClickTask(Context context)
    {
      super(context);
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
      // Parameters arrive in the order date, user id, book id, matching the start call above.
      String[] ss = (String[])params;
      ResultStatus result = null;
      try
      {
        result = com.sollalix.zhuishushenqi.api.ApiServiceHolder.getInstance().getApiService().reportBookClick(ss[0], ss[1], ss[2]);
      }
      catch (Exception localException)
      {
        // On any exception the result stays null, which onPostExecute records as a failed send.
        localException.printStackTrace();
      }
      return result;
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
      ResultStatus status = (ResultStatus)result;
      super.onPostExecute(status);
      if ((status != null) && (status.isOk())) {
        BookClickReporter.updateSendStatus(BookClickReporter.this, true);
      } else {
        BookClickReporter.updateSendStatus(BookClickReporter.this, false);
      }
    }
  }
  
  /**
   * Relies on dateString and clickRecord, which reportTodayClick sets before starting the task.
   */
  static void updateSendStatus(BookClickReporter reporter, boolean status)
  {
    if (reporter.clickRecord != null)
    {
      reporter.clickRecord.setSendStatus(status);
      BookClickRecordHelper.getInstance().save(reporter.clickRecord);
    }
    else
    {
      // Creating the record, even with a false status, gives later calls a record for today to
      // check.
      BookClickRecordHelper.getInstance().create(reporter.bookId, reporter.dateString, status);
    }
  }
}
