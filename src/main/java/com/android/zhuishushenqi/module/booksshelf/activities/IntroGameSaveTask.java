/*
 * Fetches intro game info on a background-priority thread and replaces the stored game info with
 * it, guarded by a boolean in the session prefs. The flag is set only after the fetch and storage
 * finish without an IOException, so a failed fetch leaves it unset and the work runs again on the
 * next call.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.os.Process;

import com.android.zhuishushenqi.model.db.dbhelper.IntroGameInfoHelper;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import app.prefs.AppPrefs;

import java.io.IOException;
import java.util.List;

class IntroGameSaveTask implements Runnable {
   IntroGameSaveTask(ActivityProcessor processor) {
   }

   public void run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      boolean saved = AppPrefs.getSessionPrefs().getBoolean("ActivityProcessor-saveIntroGameInfo", Boolean.FALSE);
      if(!saved) {
         try {
            IntroGameResult result = ApiServiceHolder.getInstance().getApiService().getIntroGameInfo();
            // Existing entries are cleared before the result is checked. A null, not-OK or
            // advert-less response therefore leaves the store empty rather than keeping old data.
            IntroGameInfoHelper.getInstance().clearAll();
            if(result != null && result.isOk() && result.getAdvert() != null) {
               List<IntroGameResult.Advert.GameForBook> bookGames = result.getAdvert().getBook();
               List<IntroGameResult.Advert.GameForAll> allGames = result.getAdvert().getAll();
               // Either list may be null; the helper is called when at least one of them is
               // present.
               if(bookGames != null || allGames != null) {
                  IntroGameInfoHelper.getInstance().addGameInfo(bookGames, allGames);
               }
            }

            AppPrefs.getSessionPrefs().putBoolean("ActivityProcessor-saveIntroGameInfo", true);
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }
}
