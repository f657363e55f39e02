package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the media store while started and tells its listeners when a new screenshot image
 * appears. screenshotInProgress is set when one is reported; the listener clears it, so one
 * screenshot is reported once.
 */
public class ScreenshotObserver {
    public static volatile boolean screenshotInProgress;

    private static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private final List<ScreenshotCallback> listeners = new ArrayList<>();
    private final ContentObserver observer;
    private boolean started;

    public interface ScreenshotCallback {
        void onScreenshot(String path);
    }

    private ScreenshotObserver(Context context) {
        this.context = context;
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatestImage(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
    }

    public static ScreenshotObserver create(Context context) {
        return new ScreenshotObserver(context);
    }

    public void addListener(ScreenshotCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, observer);
        } catch (Exception e) {
            started = false;
        }
    }

    /**
     * Stops watching and drops the listeners; start adds them again.
     */
    public void stop() {
        if (started) {
            context.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
        listeners.clear();
    }

    private void checkLatestImage(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase().contains("screenshot") && now - added <= MAX_AGE_SECONDS
                    && !screenshotInProgress) {
                screenshotInProgress = true;
                for (ScreenshotCallback listener : new ArrayList<>(listeners)) {
                    listener.onScreenshot(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
