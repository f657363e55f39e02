/*
 * Records request and event failures as ErrorModel rows and reads them back as ErrorBean objects
 * for reporting. add and getErrorModel fill a model with the current user id, a formatted
 * timestamp and the network type. They then copy fields from the RequestInfo and EventParams when
 * those are not null. add saves the model, while getErrorModel only returns it.
 * getErrorModelByLimit reads up to a given number of rows with raw SQL and attaches device details
 * from a DeviceInfoCollector to each bean. Every public instance method is synchronized on the
 * helper and prints exceptions instead of throwing them.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.ErrorModel;
import com.android.zhuishushenqi.model.db.dbmodel.ErrorModelDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.model.log.ErrorBean;
import com.sollalix.zhuishushenqi.report.model.DeviceInfo;
import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;
import com.sollalix.zhuishushenqi.report.builder.DeviceInfoCollector;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.device.DeviceInfoProvider;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class ErrorModelHelper
  extends BaseDao<ErrorModel, ErrorModelDao> {
  /**
   * volatile lets the double-checked lock in getInstance see a fully constructed helper.
   */
  private static volatile ErrorModelHelper sInstance;

  public static ErrorModelHelper getInstance() {
    if (sInstance == null) {
      synchronized (ErrorModelHelper.class) {
        if (sInstance == null) {
          sInstance = new ErrorModelHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * Clears every stored error row. A failure is printed and not reported to the caller.
   */
  public synchronized void deleteData() {
    try {
      getDao()
        .deleteAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same model as add but does not store it. If the network lookup throws, the result
   * is null. If a later step throws, the partly filled model is returned.
   */
  public synchronized ErrorModel getErrorModel(
    RequestInfo requestInfo, EventParams eventParams) {
    ErrorModel errorModel = null;
    try {
      String netType = DeviceInfoProvider.getInstance()
        .getNetworkType(AppInfoHolder.getInstance()
          .getContext()
          .getApplicationContext());
      errorModel = new ErrorModel();
      errorModel.setUser_id(AppHelper.getUserId());
      errorModel.setLog_time(DateHelper.formatDateTime(System.currentTimeMillis()));
      errorModel.setNetwork(netType);
      // Request fields go into columns with other names: the URL into part_id, the body into
      // part_name, the status code into page_id and the success flag into is_vipsource.
      // getErrorModelByLimit reads them back by those column names.
      if (requestInfo != null) {
        errorModel.setBook_id(requestInfo.getBookId());
        errorModel.setBook_name(requestInfo.getBookName());
        errorModel.setPart_id(requestInfo.getRequestUrl());
        errorModel.setPart_name(requestInfo.getRequestBody());
        errorModel.setPage_id(requestInfo.getStatusCode());
        errorModel.setIs_vipsource(requestInfo.getSuccessFlag());
      }
      // Event fields fill the API, error, HTTP, url, postbody and error_return columns.
      // business_type is set to "-1" only when eventParams is given and stays unset otherwise.
      if (eventParams != null) {
        errorModel.setApi_type(eventParams.getEventType());
        errorModel.setError_type(eventParams.getPageIndex());
        errorModel.setHttp_code(eventParams.getStatusCode());
        errorModel.setBusiness_type("-1");
        errorModel.setUrl(eventParams.getRequestUrl());
        errorModel.setPostbody(eventParams.getQueryParams());
        errorModel.setError_return(eventParams.getRequestBody());
      }
      LogUtil.debug("AlexLin errorLog add", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return errorModel;
  }

  /**
   * Uses the same mapping as getErrorModel, then saves the model. Any failure, including one
   * inside save, is printed, and the entry is dropped without telling the caller.
   */
  public synchronized void add(
    RequestInfo requestInfo, EventParams eventParams) {
    try {
      String netType = DeviceInfoProvider.getInstance()
        .getNetworkType(AppInfoHolder.getInstance()
          .getContext()
          .getApplicationContext());
      ErrorModel errorModel = new ErrorModel();
      errorModel.setUser_id(AppHelper.getUserId());
      errorModel.setLog_time(DateHelper.formatDateTime(System.currentTimeMillis()));
      errorModel.setNetwork(netType);
      if (requestInfo != null) {
        errorModel.setBook_id(requestInfo.getBookId());
        errorModel.setBook_name(requestInfo.getBookName());
        errorModel.setPart_id(requestInfo.getRequestUrl());
        errorModel.setPart_name(requestInfo.getRequestBody());
        errorModel.setPage_id(requestInfo.getStatusCode());
        errorModel.setIs_vipsource(requestInfo.getSuccessFlag());
      }
      if (eventParams != null) {
        errorModel.setApi_type(eventParams.getEventType());
        errorModel.setError_type(eventParams.getPageIndex());
        errorModel.setHttp_code(eventParams.getStatusCode());
        errorModel.setBusiness_type("-1");
        errorModel.setUrl(eventParams.getRequestUrl());
        errorModel.setPostbody(eventParams.getQueryParams());
        errorModel.setError_return(eventParams.getRequestBody());
      }
      save(errorModel);
      LogUtil.debug("AlexLin errorLog add", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the stored row count cast to int. Any exception gives 0, so 0 does not separate an
   * empty table from an error.
   */
  public synchronized int count() {
    long count;
    try {
      count = getDao().count();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
    return (int) count;
  }

  /**
   * Returns at most limit beans, in the order the query yields rows. limit is concatenated into
   * the SQL text; for example, 50 gives " select * from ErrorLogModel limit 50 ", and a negative
   * value means no upper bound in SQLite. On failure the method returns the beans read so far
   * instead of null, and the finally block closes the cursor.
   */
  public synchronized List<ErrorBean> getErrorModelByLimit(
    DeviceInfoCollector deviceInfoCollector, int limit) {
    ArrayList<ErrorBean> errorLogModels = new ArrayList<>();
    Cursor cursor = null;
    try {
      String sql = " select * from ErrorLogModel limit " + limit + " ";
      Database db = getDao().getDatabase();
      if ((Object) db instanceof SQLiteDatabase) {
        cursor = NBSSQLiteInstrumentation.rawQuery(
          (SQLiteDatabase) (Object) db, sql, null);
      } else {
        cursor = db.rawQuery(sql, null);
      }
      // Device info is read once before the loop and shared by every bean. If it is null, the
      // device fields stay unset. A null collector throws here, and the catch turns that into an
      // empty list.
      DeviceInfo deviceInfo = deviceInfoCollector.getDeviceInfo();
      while (cursor.moveToNext()) {
        ErrorBean errorBean = new ErrorBean();
        // Columns are read by name, so the order of columns in the table does not affect the
        // mapping.
        String user_id = cursor
          .getString(cursor.getColumnIndex("user_id"));
        String log_time = cursor
          .getString(cursor.getColumnIndex("log_time"));
        String book_id = cursor
          .getString(cursor.getColumnIndex("book_id"));
        String book_name = cursor
          .getString(cursor.getColumnIndex("book_name"));
        String part_id = cursor
          .getString(cursor.getColumnIndex("part_id"));
        String part_name = cursor
          .getString(cursor.getColumnIndex("part_name"));
        String page_id = cursor
          .getString(cursor.getColumnIndex("page_id"));
        String api_type = cursor
          .getString(cursor.getColumnIndex("api_type"));
        String error_type = cursor
          .getString(cursor.getColumnIndex("error_type"));
        String business_type = cursor
          .getString(cursor.getColumnIndex("business_type"));
        String http_code = cursor
          .getString(cursor.getColumnIndex("http_code"));
        String is_vipsource = cursor
          .getString(cursor.getColumnIndex("is_vipsource"));
        String url = cursor
          .getString(cursor.getColumnIndex("url"));
        String postbody = cursor
          .getString(cursor.getColumnIndex("postbody"));
        String error_return = cursor
          .getString(cursor.getColumnIndex("error_return"));
        String network = cursor
          .getString(cursor.getColumnIndex("network"));
        if (deviceInfo != null) {
          errorBean.setClient_version(deviceInfo.getAppVersion());
          errorBean.setDevice_id(deviceInfo.getDeviceId());
          errorBean.setApp_market(deviceInfo.getChannel());
          errorBean.setDevice_model(deviceInfo.getDeviceModel());
          errorBean.setSystem_version(deviceInfo.getOsVersion());
          errorBean.setResolution(deviceInfo.getNetworkType());
        }
        // Row values are copied onto the bean under the same names they were stored with, which
        // undoes add's mapping.
        errorBean.setNetwork(network);
        errorBean.setUser_id(user_id);
        errorBean.setLog_time(log_time);
        errorBean.setBook_id(book_id);
        errorBean.setBook_name(book_name);
        errorBean.setPart_id(part_id);
        errorBean.setPart_name(part_name);
        errorBean.setPage_id(page_id);
        errorBean.setApi_type(api_type);
        errorBean.setError_type(error_type);
        errorBean.setBusiness_type(business_type);
        errorBean.setHttp_code(http_code);
        errorBean.setIs_vipsource(is_vipsource);
        errorBean.setUrl(url);
        errorBean.setPostbody(postbody);
        errorBean.setError_return(error_return);
        errorLogModels.add(errorBean);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return errorLogModels;
  }

  @Override
  protected ErrorModelDao getDao() {
    // Uses the DAO that BaseDao already holds and asks the session only when that is null. If the
    // session lookup throws, the exception is printed and the method falls back to super.getDao(),
    // which can still be null.
    try {
      if (super.getDao() == null) {
        return mDbHelper.getSession().getErrorModelDao();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.getDao();
  }
}
