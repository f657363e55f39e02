/*
 * Result callback for a cache-size query from SettingsActivity. Both paths post their work to the
 * cache size view, so the view updates run on the UI thread.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.format.Formatter;
import android.view.View;

import com.sollalix.zhuishushenqi.util.ResultCallback;

class SettingsCacheCallback implements ResultCallback {
   final SettingsActivity settingsActivity;

   SettingsCacheCallback(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public void onError(final Object value) {
      this.settingsActivity.cacheSizeView.post(new Runnable() {
         @Override
         public void run() {
            SettingsCacheCallback.this.settingsActivity.cacheLoadingView.setVisibility(View.GONE);
            SettingsCacheCallback.this.settingsActivity.cacheSizeView.setVisibility(View.VISIBLE);
            String cacheSizeStr = Formatter.formatFileSize(SettingsCacheCallback.this.settingsActivity, ((Long)value).longValue());
            SettingsCacheCallback.this.settingsActivity.cacheSizeView.setText(cacheSizeStr);
         }
      });
   }

   @Override
   public void onSuccess(Object value) {
      // Casts the value to Long and posts a FileSizeUpdater with it to the same view that the
      // error path uses.
      final Long size = (Long)value;
      this.settingsActivity.cacheSizeView.post(new FileSizeUpdater(this, size));
   }
}
