/*
 * Owns an "ad_path" directory under the app's files directory, creating it when the single
 * instance is first built. clearInvalidAds scans that directory on a new thread. It reads each
 * file as UTF-8 text shaped like "id,date", and deletes files whose second field is missing or
 * empty or whose date is not today.
 */
package com.sollalix.zhuishushenqi.m;

import android.text.TextUtils;
import android.util.Log;

import com.sollalix.zhuishushenqi.m.d.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import app.info.AppInfoHolder;

public class AdFileManager {
    /**
     * Computed when the class loads, so AppInfoHolder must already hold a context by the first use
     * of this class.
     */
    static public final String AD_FILE_PATH = AppInfoHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + "/ad_path";

    private AdFileManager() {
        File f = new File(AD_FILE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        Log.d("ad_debug", "AD_FILE_PATH===================================" + AD_FILE_PATH);
    }

    private volatile static AdFileManager instance = null;

    /**
     * Double-checked locking on the volatile instance field ensures only one instance is
     * constructed, and so the directory check runs once.
     */
    public static AdFileManager getInstance() {
        if (instance == null) {
            synchronized (AdFileManager.class) {
                if (instance == null) {
                    instance = new AdFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除非当天的广告
     */
    public void clearInvalidAds(){
        // Runs on its own thread each call, so two calls can scan and delete concurrently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(AD_FILE_PATH);
                if(!dir.exists()) {
                    return;
                }
                File[] files = dir.listFiles();
                if(files ==null || files.length < 1){
                    return;
                }
                for (File file:files) {
                    String fileName = file.getName();
                    FileInputStream fin = null;
                    String result = null;
                    try {
                        File f = new File(AD_FILE_PATH, fileName);
                        fin = new FileInputStream(f);
                        // The whole file is read into one buffer; any exception leaves result null
                        // after the stream is closed.
                        byte[] buffer = new byte[fin.available()];
                        fin.read(buffer);
                        fin.close();
                        result = new String(buffer, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                    // Empty or unreadable files are skipped and kept, not deleted.
                    if(TextUtils.isEmpty(result)) {
                        continue;
                    }
                    String[] resultArr = result.split(",");
                    // Trailing empty fields are dropped by split, so "id," has one field and is
                    // deleted here.
                    if(resultArr == null || resultArr.length < 2){
                        file.delete();
                        continue;
                    }
                    String cacheTime = resultArr[1];
                    // Example: "id,,x" reaches this check with an empty date and is deleted.
                    // isToday then fails to parse the empty string and returns true, so the file
                    // is not deleted a second time.
                    if(TextUtils.isEmpty(cacheTime)){
                        file.delete();
                    }
                    // A date that cannot be parsed counts as today, so such files are kept.
                    if(!DateUtils.isToday(cacheTime)){
                        file.delete();
                    }
                }
            }
        }).start();

    }
}
