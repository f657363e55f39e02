/*
 * Issues the book-detail network requests and holds the detail page's layout switches.
 * getRelateBooks and getBookInfo each build a GET request with HttpRequestBody.RequestBuilder and
 * pass it to HttpManager.execute2, and the parsed response goes straight to the caller's callback.
 * loadDetailConfig handles its own response instead. It writes the fetched style, field settings
 * and module flags into the one BookInfoViewConfig that getViewConfig returns, so that object
 * changes only after the callback runs. Instances come from getInstance, while getRelateBooks is
 * static and needs no instance.
 */
package com.sollalix.zhuishushenqi.ui.bookapi;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.config.AppConfig;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BookDetailConfigViewBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookInfoViewConfig;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.mineno.encrypt.sdk.ZsApiClient;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BookInfoApiService {

   private static BookInfoApiService instance;
   /**
    * This object is final, so anyone holding the result of getViewConfig sees the later writes
    * made by loadDetailConfig.
    */
   private final BookInfoViewConfig viewConfig = new BookInfoViewConfig();

   private BookInfoApiService() {
   }

   /**
    * The null check and the assignment both happen under the class lock, so two threads making the
    * first call at once still get one shared instance.
    */
   public static synchronized BookInfoApiService getInstance() {
      synchronized(BookInfoApiService.class) {
         BookInfoApiService service;
         if(instance != null) {
            service = instance;
         } else {
            service = new BookInfoApiService();
            instance = service;
         }

         return service;
      }
   }

   /**
    * Fetches recommended books for bookId from the API host at /book/<bookId>/recommend. The token
    * and userid parameters are added only when present, so a signed-out user sends just
    * packageName and position. The parsed RelateBookRoot reaches callback on the main thread.
    */
   public static void getRelateBooks(String bookId, String position, HttpCallback<RelateBookRoot> callback) {
      HashMap params = new HashMap();
      params.put("packageName", AppInfoHolder.getInstance().getContext().getPackageName());
      if(AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
         params.put("token", AppHelper.getAccount().getToken());
      }

      String userId = AppHelper.getUserId();
      if(userId != null) {
         params.put("userid", userId);
      }

      params.put("position", position);
      HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(AppUtils.appendFormatted("/book/%s/recommend", new Object[]{bookId}, (new StringBuilder()).append(ApiService.getApiHost())), RelateBookRoot.class);
      builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      builder.setMethod(HttpRequestMethod.GET);
      builder.setCallback(callback);
      builder.setParams(params);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
   }

   /**
    * Requests book details and passes the local read record's update time as t. The account token,
    * when there is an account, is appended to the query. ZsApiClient's token goes in the
    * third-token header, and callback runs on the thread chosen by uiThread.
    */
   public void getBookInfo(String bookId, HttpRequestBody.HttpUiThread uiThread, HttpCallback<BookInfo> callback) {
      long updated = 0L;

      long since;
      try {
         BookReadRecord record = BookReadRecordHelper.getInstance().get(bookId);
         if(record != null) {
            // This is milliseconds since the epoch. Without a record the value stays 0.
            updated = record.getUpdated().getTime();
         }

         since = updated;
         // Negative times are clamped, so an updated time of -5 gives t=0.
         if(updated < 0L) {
            since = 0L;
         }
      } catch (Exception e) {
         e.printStackTrace();
         // updated is assigned only after getTime returns, so any failure while reading the record
         // leaves it at 0 and the request goes out with t=0.
         since = updated;
      }

      StringBuilder urlBuilder = new StringBuilder();
      String packageName = "com.android.sys.ctscom.kyy.mlxx";
      String baseUrl = AppUtils.appendFormatted("/book/crypto/%s?t=%s&useNewCat=true&packageName=%s", new Object[]{bookId, String.valueOf(since), packageName}, urlBuilder.append(DistributeBookRelativeHostManager.getCurrentHost()));
      String url;
      if(AppHelper.hasAccount()) {
         // baseUrl already carries a query string, so the token is joined with & as
         // &token=<token>.
         StringBuilder tokenBuilder = AppUtils.newBuilderTwo(baseUrl, "&token=");
         url = AppHelper.getAccount().getToken();
         url = tokenBuilder.append(url).toString();
      } else {
         url = baseUrl;
      }

      HashMap<String, String> headers = new HashMap<>();
      String thirdToken = ZsApiClient.getToken();
      headers.put("third-token", thirdToken);
      HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
      builder.setUrl(url);
      builder.setHeaders(headers);
      builder.setResponseClass(BookInfo.class);
      builder.setUiThread(uiThread);
      builder.setMethod(HttpRequestMethod.GET);
      builder.setCallback(callback);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
   }

   public BookInfoViewConfig getViewConfig() {
      return this.viewConfig;
   }

   /**
    * Fetches the detail-page configuration and applies it to viewConfig asynchronously, returning
    * nothing. Callers read the result through getViewConfig. userid is appended only when the user
    * is logged in.
    */
   public void loadDetailConfig() {
      StringBuilder urlBuilder = new StringBuilder();
      String host = AppConfig.host;
      String url = AppUtils.appendTwoStrings(urlBuilder, "http://api.reader.example", "/bookdetail/config?packageName=com.android.sys.ctscom.kyy.mlxx");
      String requestUrl = url;
      if(UserHelper.getInstance().isLoggedIn()) {
         requestUrl = url.concat(AppUtils.newBuilder("&userid=").append(UserHelper.getInstance().getUserId()).toString());
      }

      HttpManager.getInstance().get(requestUrl, null, BookDetailConfigViewBean.class, new HttpCallback<BookDetailConfigViewBean>() {
         @Override
         public void onFailure(HttpError error) {
            // A failed request is only logged, and viewConfig keeps the settings it had.
            LogUtil.debug("NewBookInfoApiService", AppUtils.newBuilder("onFailure obj:").append(error.getMessage()).toString());
         }

         @Override
         public void onSuccess(BookDetailConfigViewBean bean) {
            if(bean != null) {
               try {
                  // A response that is not ok leaves viewConfig untouched.
                  if(!bean.isOk()) {
                     return;
                  }

                  BookDetailConfigViewBean.DetailConfigs data = bean.getData();
                  if(data != null) {
                     // Style and field settings are copied before the module list is examined, so
                     // they are applied even when no modules are listed.
                     viewConfig.setBasicStyle(data.getBasicStyle());
                     viewConfig.setFieldConfig(data.getFieldConfig());
                     List<BookDetailConfigViewBean.ModulesViewConfig> modules = data.getModules();
                     if(!Utils.isEmpty(modules)) {
                        // initAll runs before any module flag is set, so every flag set below
                        // comes after it.
                        viewConfig.initAll();
                        Iterator<BookDetailConfigViewBean.ModulesViewConfig> iterator = modules.iterator();

                        // The outer loop body runs once. After the iterator is drained the method
                        // returns and skips the initAll call further down.
                        while(true) {
                           while(iterator.hasNext()) {
                              BookDetailConfigViewBean.ModulesViewConfig module = iterator.next();
                              // Null entries are skipped. An alias matching none of the names
                              // below is ignored, and a repeated alias just sets the same flag
                              // again.
                              if(module == null) {
                                 continue;
                              }

                              String alias = module.getAlias();
                              if(TextUtils.equals("openvip", alias)) {
                                 viewConfig.setShowOpenVip(true);
                              } else if(TextUtils.equals("bookdata", alias)) {
                                 viewConfig.setShowBookData(true);
                              } else if(TextUtils.equals("editorrecommend", alias)) {
                                 viewConfig.setShowEditorRecommend(true);
                              } else if(TextUtils.equals("contentbasic", alias)) {
                                 viewConfig.setShowContentbasic(true);
                              } else if(TextUtils.equals("catalog", alias)) {
                                 viewConfig.setShowCatalog(true);
                              } else if(TextUtils.equals("firstchapter", alias)) {
                                 viewConfig.setShowFirstChapter(true);
                              } else if(TextUtils.equals("hotreview", alias)) {
                                 viewConfig.setShowHotReview(true);
                              } else if(TextUtils.equals("authorbook", alias)) {
                                 viewConfig.setShowAuthorBook(true);
                              } else if(TextUtils.equals("otherreaderbook", alias)) {
                                 viewConfig.setShowOtherReaderBook(true);
                              } else if(TextUtils.equals("booklist", alias)) {
                                 viewConfig.setShowBookList(true);
                              }
                           }

                           return;
                        }
                     }

                     // This line is reached only when the module list is empty. initAll is called
                     // and no module flag is set.
                     viewConfig.initAll();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  // Any exception while applying the config falls back to showAll, on top of
                  // whatever settings were already written.
                  viewConfig.showAll();
               }

            }
         }
      });
   }
}
