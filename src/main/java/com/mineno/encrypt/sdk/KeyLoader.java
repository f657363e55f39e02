/*
 * Reads a named asset file and passes its raw bytes to native ZsSecret.getKey. The returned string
 * is split: characters 0 to 31 become the chapter key and 32 to 63 the token key. Both keys live
 * in static fields that every caller shares. Any failure returns quietly and leaves the fields as
 * they were.
 */
package com.mineno.encrypt.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class KeyLoader {
    /**
     * Null until loadKey succeeds; GcmCipherHelper and ZsApiClient read it through the getters.
     */
    private static String chapterKey;
    private static String tokenKey;

    protected static void loadKey(Context context, String keyName) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(keyName)) {
            return;
        }

        InputStream in=null;

        byte[] buffer = null;

        try {
            in = context.getResources().getAssets().open(keyName);

            if (in == null) {
                Log.i("ZsAPI", "key file not exit");
            } else {

                // The whole file is taken in one read of the size that available reports.
                int length = in.available();

                byte[] data = new byte[length];

                in.read(data, CipherConstants.ZERO, length);

                buffer = data;
            }
        }
        catch (IOException e) {
            e.printStackTrace();

            if (ZsApiClient.debugEnabled) {
                Log.i("ZsAPI", "file read exception:" + e);
            }
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (ZsApiClient.debugEnabled) {
                        Log.i("ZsAPI", "file read exception:" + e);
                    }
                }
            }
        }

        // Stays null when the asset could not be opened or read.
        if (buffer == null) {
            return;
        } else {

            String originalKey = ZsSecret.getKey(buffer);

            if (TextUtils.isEmpty(originalKey)) {
                return;
            } else if (originalKey.length() < 64) {
                return;
            } else {

                //定章节key
                String item = originalKey.substring(CipherConstants.ZERO, 32);

                if (TextUtils.isEmpty(item)) {
                    return;
                } else {
                    chapterKey = item;

                    //定票据
                    String token1 = originalKey.substring(32, 64);
                    if (!TextUtils.isEmpty(token1)) {
                        tokenKey = token1;
                    }
                }
            }
        }
    }




    protected static String getChapterKey() {
        return chapterKey;
    }

    protected static String getTokenKey() {
        return tokenKey;
    }
}
