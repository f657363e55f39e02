/*
 * Fetches the online parameters and writes each one into the zs_online_param preferences, then
 * rebuilds the API host list from the stored newremoteUrl value. String values are stored under
 * trimmed keys, lists are joined with "|" after their double quotes are removed, and other values
 * are stored as they are. The sync time is written to session prefs after the final commit.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;


import com.sollalix.zhuishushenqi.AppConstants;
import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.api.ApiHostManager;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.prefs.AppPrefs;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OnlineParamSyncTask implements Runnable {
  final ActivityProcessor processor;
  
  OnlineParamSyncTask(ActivityProcessor activityProcessor) {
    this.processor = activityProcessor;
  }
  
  @Override
  public void run() {
    // A null map leaves the preferences, the host list and the timestamp unchanged.
    HashMap<String, Object> hashMap = ApiServiceHolder.getInstance().getApiService().getOnlineParams();
    if (hashMap != null) {
      SharedPreferences.Editor editor = this.processor.context.getSharedPreferences("zs_online_param", Context.MODE_PRIVATE).edit();
      for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        if (value instanceof String) {
          AppConstants.putConfigValue(editor, key.trim(), value);
        } else if (value instanceof ArrayList) {
          // Each element's text loses its double quotes before joining; for example, the elements
          // a and "b" become a|b.
          ArrayList items = (ArrayList)value;
          StringBuilder stringBuilder = new StringBuilder();
          for (int i = 0; i < items.size(); i++) {
            stringBuilder.append(items.get(i).toString().replaceAll("\"", ""));
            if (i < items.size() - 1)
              stringBuilder.append("|"); 
          } 
          AppConstants.putConfigValue(editor, key, stringBuilder.toString());
          LogUtil.error("online_para", "key = " + key + "  value = " + stringBuilder.toString());
        } else {
          AppConstants.putConfigValue(editor, key, value);
          LogUtil.error("online_para", "----------value------------ " + value.toString());
        } 
      } 
      try {
        // the host list is read back from the store, so the params just fetched are committed first
        editor.commit();
        String remoteUrls = AppConstants.getConfigValue(this.processor.context, "newremoteUrl", "");
        LogUtil.info(this.processor.tag, "newremoteUrl+" + remoteUrls);
        if (remoteUrls != null) {
          // Splits on a literal pipe. For example, "h1|h2" replaces urlList with [h1, h2] before
          // refreshRemoteUrls.
          String[] urls = remoteUrls.split("\\|");
          if (!cn.jzvd.Utils.isEmpty(urls)) {
            List<String> list = Arrays.asList(urls);
            ApiHostManager.urlList.clear();
            ApiHostManager.urlList.addAll(list);
          } 
          ApiService.refreshRemoteUrls();
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      // This block is separate, so the timestamp is still written when the host refresh above
      // throws.
      try {
        editor.commit();
        AppPrefs.getSessionPrefs().putLong(AppConstants.onlineParamTimeStampKey, System.currentTimeMillis());
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
}
