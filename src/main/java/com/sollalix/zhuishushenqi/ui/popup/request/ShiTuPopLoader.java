/*
 * Fetches the ShiTu popup configuration for the logged-in user at most once per calendar day and
 * hands it to listeners through the event bus. load compares a stored request timestamp with
 * today. On the same day it replays the per-user cached model. Otherwise it sends a request whose
 * callback stamps the time, caches the reply, stores any banner image URL and posts events.
 * Success and failure both stamp the day, so a failed request is not sent again until the next
 * day.
 */
package com.sollalix.zhuishushenqi.ui.popup.request;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.MineBannerChangedEvent;
import com.sollalix.zhuishushenqi.event.ResultEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.shitu.ShiTuPopV2Model;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.host.prefs.GlobalPrefs;
import com.sollalix.zhuishushenqi.ui.prefs.UserPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.Serializable;
import java.util.List;

public class ShiTuPopLoader {

  private static final String TAG = "a";

  public void load() {
    if (!AppHelper.isLoggedIn()) {
      return;
    }
    // 0 means no request has been recorded; otherwise this is the time of the last completed
    // request, successful or not.
    final long last = UserPrefs.getInstance().getLong("long_shituv2_pop_request_timestamp", 0L);
    boolean pastDue = last == 0 || !SystemUtils.AppUtils
        .isSameDay(System.currentTimeMillis(), last);
    if (!pastDue) {
      // 今天已经请求过，使用缓存的数据
      if (AppHelper.isLoggedIn()) {
        // Same key that cacheModel writes, so each user id has its own cached model.
        Serializable o = FileCacheUtils.readInternalObject("shituv2_pop_data_" + AppHelper.getUserId());
        // A missing or differently typed cache entry fails this check and nothing is posted.
        if (o instanceof ShiTuPopV2Model) {
          ShiTuPopV2Model model = (ShiTuPopV2Model) o;
          // Posted only when the cached reply was OK and carries a popup, matching the checks on
          // the network path.
          if (model != null && model.isOk() && model.hasPop()) {
            BusHolder.getBus().post(ResultEvent.create(true, model));
          }
        }
      }
      return;
    }
    // Builds the URL from the host base with the login token appended as the token query
    // parameter.
    String uri = new StringBuilder(ShituApi.defaultBaseUrl()).append("/v2/shitu/pop") //
        .append("?")//
        .append("token").append("=").append(AppHelper.getTokenOrEmpty()) //
        .toString();
    HttpCallback callback = new HttpCallback() {
      @Override
      public void onSuccess(Object o) {
        ShiTuPopV2Model result = (ShiTuPopV2Model) o;
        LogUtil.debug(TAG, "onSuccess");
        // Stamped before the result is checked, so even a null or non-OK reply counts as today's
        // request.
        UserPrefs.getInstance().putLong("long_shituv2_pop_request_timestamp",
            System.currentTimeMillis());
        // Cached unconditionally, so a same-day load replays exactly this reply and posts it only
        // if it passes the same OK and hasPop checks.
        cacheModel(result);
        if (result != null && result.isOk()) {
          List<ShiTuPopV2Model.ImageConfig> config = result.getConfig();
          if (!Utils.isEmpty(config)) {
            for (ShiTuPopV2Model.ImageConfig config1 : config) {
              // Only the first banner entry is used; its image URL is saved under mine_banner_url,
              // and a change event lets listeners reload it.
              if (config1 != null && "banner".equals(config1.getType())) {
                GlobalPrefs.getInstance()
                    .putString("mine_banner_url", config1.getFullImage());
                BusHolder.getBus().post(new MineBannerChangedEvent());
                break;
              }
            }
          }
          if (result.hasPop()) {
            BusHolder.getBus().post(ResultEvent.create(true, result));
          }
        }
      }

      @Override
      public void onFailure(HttpError error) {
        LogUtil.debug(TAG, "onFailure");
        // Failure also uses up today's request, and null is passed to the cache in place of a
        // model.
        UserPrefs.getInstance()
            .putLong("long_shituv2_pop_request_timestamp", System.currentTimeMillis());
        cacheModel(null);
      }
    };
    HttpManager.getInstance()
        .post(HttpRequestMethod.GET, uri, null, ShiTuPopV2Model.class, callback);
  }

  /**
   * Writes only while logged in, under the per-user key that load reads from.
   */
  private void cacheModel(ShiTuPopV2Model result) {
    if (AppHelper.isLoggedIn()) {
      String path = "shituv2_pop_data_" + AppHelper.getUserId();
      FileCacheUtils.writeInternalObject(result, path);
    }
  }

}
