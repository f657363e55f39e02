/*
 * Keeps local splash records and their images in line with the server list. updateSplashes allows
 * at most one sync per five minutes and runs syncSplashes on the shared executor. syncSplashes
 * fetches the list and clears the local cache when it is empty. Otherwise it deletes records the
 * server no longer lists, updates or creates the rest, and downloads the image for the screen
 * ratio when a record is new or changed. downloadImage decodes at half size and saves a JPEG in
 * app-private storage, named after the URL's last path segment.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.SplashRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.SplashRecord;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.Splash;
import com.sollalix.zhuishushenqi.model.SplashRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplashManager {
   private static SplashManager instance;
   private Context context;

   private SplashManager(Context context) {
      this.context = context;
   }

   /**
    * Makes the API call and database changes synchronously, so it belongs on a background thread,
    * as updateSplashes does. If the response is not ok, nothing changes.
    */
   static void syncSplashes(SplashManager manager) throws IOException {
      SplashRoot root = ApiServiceHolder.getInstance().getApiService().getSplashes();
      if(root.isOk()) {
         String ratio = AppHelper.getScreenRatio();
         Splash[] splashes = root.getSplash();
         if(splashes == null || splashes.length == 0) {
            SplashRecordHelper.getInstance().clearCache();
            return;
         }

         // Server ids, used to find stale local records.
         ArrayList remoteIds = new ArrayList();
         Splash[] remoteSplashes = splashes;
         int remoteCount = splashes.length;

         int index;
         for(index = 0; index < remoteCount; ++index) {
            Splash splash = remoteSplashes[index];
            remoteIds.add(splash.get_id());
         }

         List records = SplashRecordHelper.getInstance().getAll();
         // After the removal loop below, localIds holds only ids present both locally and on the
         // server. This tells the next loop whether to update or create.
         ArrayList localIds = new ArrayList();
         Iterator recordIterator = records.iterator();

         String splashId;
         while(recordIterator.hasNext()) {
            splashId = ((SplashRecord)recordIterator.next()).splashId;
            localIds.add(splashId);
         }

         // drop local records the server no longer lists
         for(index = 0; index < records.size(); ++index) {
            splashId = ((SplashRecord)records.get(index)).splashId;
            if(!remoteIds.contains(splashId)) {
               localIds.remove(splashId);
               SplashRecordHelper.getInstance().delete(splashId);
            }
         }

         Splash[] splashList = splashes;
         int splashCount = splashes.length;

         for(int splashIndex = 0; splashIndex < splashCount; ++splashIndex) {
            Splash splash = splashList[splashIndex];
            String id = splash.get_id();
            String imageUrl = null;
            // Only these three ratios choose an image. Any other ratio leaves imageUrl null, and
            // downloadImage returns at once for an empty URL. Records are still created or
            // updated, but no image is fetched.
            if("9:16".equals(ratio)) {
               imageUrl = splash.getImg9x16();
            } else if("8:16".equals(ratio)) {
               imageUrl = splash.getImg8x16();
            } else if("10:16".equals(ratio)) {
               imageUrl = splash.getImg10x16();
            }

            if(localIds.contains(id)) {
               Iterator iterator = records.iterator();

               while(iterator.hasNext()) {
                  SplashRecord record = (SplashRecord)iterator.next();
                  if(TextUtils.equals(record.getSplashId(), id)) {
                     // Downloads only when upadate returns true and the record's 3x4 image URL
                     // differs from the one chosen for this ratio.
                     if(SplashRecordHelper.getInstance().upadate(splash, record) && !TextUtils.equals(record.getImg3x4(), imageUrl)) {
                        manager.downloadImage(imageUrl);
                     }
                     // Stops at the first record with a matching id.
                     break;
                  }
               }
            } else {
               SplashRecordHelper.getInstance().create(splash);
               manager.downloadImage(imageUrl);
            }
         }
      }

   }

   /**
    * The context from the first call is kept. Contexts passed on later calls are ignored.
    */
   public static SplashManager getInstance(Context context) {
      if(instance == null) {
         instance = new SplashManager(context);
      }

      return instance;
   }

   /**
    * Connection and decode failures are printed and leave bitmap null, so nothing is written. An
    * empty URL returns at once.
    */
   private void downloadImage(String url) throws IOException {
      if(!TextUtils.isEmpty(url)) {
         ByteArrayOutputStream byteStream = null;

         Bitmap bitmap;
         try {
            HttpURLConnection connection = (HttpURLConnection)NBSInstrumentation.openConnection(new URL(url).openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves width and height; for example, a 1080x1920 image decodes
            // as 540x960.
            options.inSampleSize = 2;
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(input, new Rect(0, 0, 0, 0), options);
         } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
         }

         if(bitmap != null) {
            String fileName;
            if(AppUtils.isBlank(url)) {
               fileName = "";
            } else {
               // Keeps the text after the last separator. For example, a URL ending in
               // "/img/s1.jpg" gives the file name "s1.jpg".
               fileName = url.substring(1 + url.lastIndexOf(File.separator));
            }

            Context context = this.context;
            if(fileName != null && context != null) {
               FileOutputStream output = null;

               try {
                  // An existing file of the same name is overwritten.
                  output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                  byteStream = new ByteArrayOutputStream();
                  // Re-encodes the decoded bitmap as JPEG at quality 100 into memory, then writes
                  // it in one call. The stored bytes are not the downloaded bytes.
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
                  output.write(byteStream.toByteArray());
               } catch (IOException e) {
                  e.printStackTrace();
               } finally {
                  // Each stream is closed on its own, so a failure closing one does not skip the
                  // other.
                  if(byteStream != null) {
                     try {
                        byteStream.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

                  if(output != null) {
                     try {
                        output.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

               }
            }
         }
      }
   }

   public void updateSplashes() {
      // Holds the time of the last started sync, where 0 means never.
      long lastUpdate = SessionPrefs.getInstance().getLong("AdSplashManager2-updateTime", 0L);
      // 300000 ms is five minutes. If the last sync was at 1,000,000, a call at 1,200,000 is
      // skipped and one at 1,300,000 runs.
      if(lastUpdate == 0L || System.currentTimeMillis() - lastUpdate >= 300000L) {
         long now = System.currentTimeMillis();
         // The time is saved before the background sync starts, so a failed sync still blocks
         // retries for five minutes.
         SessionPrefs.getInstance().putLong("AdSplashManager2-updateTime", now);
         TaskExecutor.getExecutor().execute(new Runnable() {
            public void run() {
               try {
                  SplashManager.syncSplashes(SplashManager.this);
               } catch (IOException e) {
                  e.printStackTrace();
               }

            }
         });
      }

   }
}
