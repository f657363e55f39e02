/*
 * Requests the androidLoginConfig online parameters with a GET built against the API host. When a
 * parsed response arrives, it copies the free-chapter count into ReaderConfig.faqSection and the
 * show-login chapter count into ReaderConfig.faqVersion.
 */
package com.sollalix.zhuishushenqi.loginconfig;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.LoginNoticeConfigBean;
import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import app.util.AppUtils;

public class LoginConfigLoader {
   public static void loadLoginConfig() {
      HttpCallback callback = new HttpCallback() {
         public void onSuccess(Object result) {
            LoginNoticeConfigBean loginNoticeConfigBean = (LoginNoticeConfigBean)result;
            if (loginNoticeConfigBean != null) {
               // Both fields are static, so every reader of ReaderConfig sees the new values once
               // this callback runs. A null result leaves the earlier values in place.
               ReaderConfig.faqSection = loginNoticeConfigBean.getData().getFreeChapterCount();
               ReaderConfig.faqVersion = loginNoticeConfigBean.getData().getShowLoginChapterCount();
            }

         }

         // Failures are ignored, so ReaderConfig keeps whatever it held before.
         public void onFailure(HttpError httpError) {
         }
      };
      HttpRequestBody.RequestBuilder get = AppUtils.createRequestBodyClass(AppUtils.appendApiHost(new StringBuilder(), "/config/umeng/onlineParam?platform=androidLoginConfig"), LoginNoticeConfigBean.class);
      get.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
      get.setMethod(HttpRequestMethod.GET);
      get.setCallback(callback);
      HttpRequestBody build = get.build();
      HttpManager.getInstance().execute2(build);
   }
}
