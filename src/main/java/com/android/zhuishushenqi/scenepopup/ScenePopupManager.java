/*
 * Process-wide singleton that fetches scene-popup config and per-scene popup data from the
 * activity API and keeps them in memory. fetchScenePopupConfig, run only when logged in, replaces
 * configResult on a successful response, and getConfig and getMaxScenesPerDay read it, seeing
 * DEFAULT until then. fetchScenePopup sends one request and passes a non-null popup to the
 * caller's callback. loadScenePopup uses it to store the popup in popupMap by type, where getPopup
 * reads it back. Requests are asynchronous, so reads made before a response arrives see the
 * previous values.
 */
package com.android.zhuishushenqi.scenepopup;

import android.text.TextUtils;

import app.util.AppUtils;
import com.android.zhuishushenqi.callback2.SuccessCallback;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfigModel;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 场景弹窗数据管理
 */
public class ScenePopupManager {
   private static final String TAG = "c";
   /**
    * Created on the first store, so getPopup returns null until a load succeeds. A later load for
    * the same type overwrites the entry.
    */
   private Map<String, ScenePopupBean> popupMap;//缓存场景数据
   /**
    * Replaced only by a successful config response. If that response carries no result it becomes
    * null, and then getConfig returns null and getMaxScenesPerDay returns -1.
    */
   private ScenePopupConfigModel.ScenePopupConfigResult configResult = ScenePopupConfigModel.ScenePopupConfigResult.DEFAULT;

   /**
    * volatile is needed for the double-checked locking below, so other threads never see a partly
    * constructed instance.
    */
   private static volatile ScenePopupManager instance;

   public static ScenePopupManager getInstance() {
      // The outer check skips locking once the instance exists. The inner one stops two threads
      // that both passed it from each creating an instance.
      if (instance == null) {
         synchronized (ScenePopupManager.class) {
            if (instance == null) {
               instance = new ScenePopupManager();
            }
         }
      }
      return instance;
   }

   /**
    * Returns null when the map is not yet created or nothing was stored for this type.
    */
   public ScenePopupBean getPopup(String type) {
      ScenePopupBean scenePopupBean = null;
      if (popupMap != null) {
         scenePopupBean = popupMap.get(type);
      }
      return scenePopupBean;
   }

   private void putPopup(String type, ScenePopupBean popup) {
      // A null or empty type is ignored, so a popup loaded under such a type is dropped.
      if (!TextUtils.isEmpty(type)) {
         if (popupMap == null) {
            popupMap = new HashMap<String, ScenePopupBean>(8);
         }
         popupMap.put(type, popup);
      }
   }

   public int getMaxScenesPerDay() {
      return configResult != null ? configResult.getMaxNumScenesEveryDay() : -1;
   }

   public ScenePopupConfig getConfig(String type) {
      // type must be non-null, because a String switch calls hashCode. Unknown types get a fresh
      // default config.
      // A response without a result configures no scene, as DEFAULT does.
      if (configResult == null) {
         return null;
      }
      switch (type) {
         case "exitApp":
            return configResult.getExitApp();
         case "bookCityDownNoClick":
            return configResult.getBookCityDownNoClick();
         case "bookCityFiveNoClick":
            return configResult.getBookCityFiveNoClick();
         case "payNoBuy":
            return configResult.getPayNoBuy();
         case "chargeUser":
            return configResult.getChargeUser();
         case "searchListClickNoConversion":
            return configResult.getSearchListClickNoConversion();
         case "searchNoAddBook":
            return configResult.getSearchNoAddBook();
         default:
            return new ScenePopupConfig();// 返回一个默认的
      }
   }

   //拉取场景弹窗配置
   public boolean fetchScenePopupConfig() {
      // Returns false without sending anything when logged out. true only means the request was
      // sent, not that it succeeded.
      if (!AppHelper.isLoggedIn()) {
         return false;
      }
      HttpCallback callback = new HttpCallback() {
         @Override
         public void onFailure(HttpError error) {
            LogUtil.debug(TAG, "getScenePopupConfig onFailure");
         }

         @Override
         public void onSuccess(Object result) {
            ScenePopupConfigModel model = (ScenePopupConfigModel) result;
            LogUtil.debug(TAG, "getScenePopupConfig onSuccess");
            // A failed or unsuccessful response keeps the previous config.
            if (model != null && model.isSuccess()) {
               configResult = model.getResult();
            }
         }
      };

      HashMap<String, String> query = new HashMap<String, String>(4);
      query.put("token", AppHelper.isLoggedIn() ? AppHelper.getTokenOrEmpty() : "");

      HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
      builder.setMethod(HttpRequestMethod.GET);
      builder.setUrl(ApiService.getActivityApiHost() + "/activity/popup/scenes/init");
      builder.setParams(query);
      builder.setCallback(callback);
      builder.setResponseClass(ScenePopupConfigModel.class);
      // Callbacks run on the main thread, so configResult is written there.
      builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
      return true;
   }

   //拉取场景数据，要主动拉取调这个，设置successCallback
   public void fetchScenePopup(String type, String searchText, int chapterNum,
                               final SuccessCallback<ScenePopupBean> successCallback) {
      // The token may be empty, and the request is sent regardless of login state.
      String token = AppHelper.getTokenOrEmpty();

      HttpCallback httpCallback = new HttpCallback() {
         @Override
         public void onFailure(HttpError error) {
            LogUtil.debug(TAG, "getScenePopup onFailure");
         }

         @Override
         public void onSuccess(Object result) {
            ScenePopupModel model = (ScenePopupModel) result;
            LogUtil.debug(TAG, "getScenePopup onSuccess");
            // The caller hears only about a successful response with a popup. Failures and empty
            // results are just logged.
            if (successCallback != null
               && model != null && model.isSuccess()
               && model.getScenePopup() != null) {
               successCallback.onSuccess(model.getScenePopup());
            }
         }
      };

      HashMap<String, String> query = AppUtils.newHashMapSized(8,
         "token", token,
         "searchText", searchText);
      query.put("chapterNum", String.valueOf(chapterNum));
      query.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
      query.put("type", type);
      query.put("useNewCat", "true");
      // The current time gives each request a distinct query value, so repeated fetches never send
      // identical URLs.
      query.put("t", String.valueOf(System.currentTimeMillis()));
      HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();

      builder.setMethod(HttpRequestMethod.GET);
      builder.setUrl(ApiService.getActivityApiHost() + "/activity/popup/scenes");
      builder.setParams(query);
      builder.setCallback(httpCallback);
      builder.setResponseClass(ScenePopupModel.class);
      builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
      HttpRequestBody body = builder.build();
      HttpManager.getInstance().execute2(body);
   }

   //拉取场景数据，自动缓存
   public void loadScenePopup(final String type) {
      // Cached loads always send an empty searchText and chapter 0. The raw SuccessCallback hands
      // over an Object, which is cast below.
      fetchScenePopup(type, "", 0, new SuccessCallback() {
         @Override
         public void onSuccess(Object object) {
            ScenePopupBean model = (ScenePopupBean) object;
            LogUtil.debug(TAG, "getScenePopup onSuccess");
            // Stored only after a successful response, and it replaces any earlier popup for the
            // same type.
            putPopup(type, model);
         }
      });
   }
}
