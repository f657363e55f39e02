package com.android.zhuishushenqi.module.analysis.appevent.applog;

import android.os.Looper;

import com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventManager;
import com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventPostBody;
import com.sollalix.zhuishushenqi.LifecycleTracker;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugActivity;
import app.prefs.AppPrefs;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App log: the app going to the background sends its close record to the app-log receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppLogUploadTest {

    @Test
    public void closeRecordIsUploadedWhenTheAppLeaves() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        // a fresh process: no screen of an earlier test counts as started
        java.lang.reflect.Field started = LifecycleTracker.class.getDeclaredField("startedActivityCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        Robolectric.buildActivity(CodeDebugActivity.class).setup().pause().stop();
        String today = String.valueOf(DateHelper.todayAsInt());
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !today.equals(
                AppPrefs.getSessionPrefs().getString("sp_last_time_post_close_app_action", "")); ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(today, AppPrefs.getSessionPrefs().getString("sp_last_time_post_close_app_action", ""));
        String logs = "";
        // the record reaches the receiver on the upload's own thread
        for (long until = StartScreen.deadline(), i = 0; StartScreen.before(until) && !(logs.contains("\"product_line\"") && logs.contains("\"sign\"")); i++) {
            if (i > 0) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            try (InputStream in = new URL(System.getProperty("zssq.backend") + "/applog").openStream()) {
                logs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(logs, logs.contains("\"product_line\"") && logs.contains("\"sign\""));
    }

    private static ReadEventPostBody.ReadEventModel read(String bookId, String chapterId, int isFree) {
        ReadEventPostBody.ReadEventModel model = new ReadEventPostBody.ReadEventModel();
        model.setBook_id(bookId);
        model.setChapter_id(chapterId);
        model.setIs_free(isFree);
        model.setLog_time("1700000000");
        return model;
    }

    /** Read records (queued by the reader, flushed when it closes) go out merged per book; a record without a book is dropped. */
    @Test
    public void readRecordsAreMergedPerBookAndUploaded() throws Exception {
        StartScreen.startBackend();
        ReadEventManager manager = ReadEventManager.getInstance();
        manager.pendingEvents.add(read("rb1", "c1", 0));
        manager.pendingEvents.add(read("rb1", "c2", 1));
        manager.pendingEvents.add(read("rb2", "c9", 0));
        manager.pendingEvents.add(read(null, "c7", 0));
        manager.scheduleFlush();
        String logs = "";
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !logs.contains("rb2"); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(System.getProperty("zssq.backend") + "/applog").openStream()) {
                logs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(logs, logs.contains("c1|c2") && logs.contains("c9"));
        assertTrue(logs, !logs.contains("c7"));
        assertTrue(manager.pendingEvents.isEmpty());
    }

    /** Read records kept from an earlier failed upload go out with the next flush, and not again with every later one. */
    @Test
    public void keptFailedReadRecordsAreUploadedOnlyOnce() throws Exception {
        StartScreen.startBackend();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.util.ArrayList<ReadEventPostBody.ReadEventModel> failed = new java.util.ArrayList<>();
        failed.add(read("kept-book", "kept-chapter", 0));
        com.sollalix.zhuishushenqi.util.cache.FileCacheUtils.writeSerialized(failed,
                com.sollalix.zhuishushenqi.AppConstants.userActionDir, "read_event_upload_failed");
        ReadEventManager manager = ReadEventManager.getInstance();
        String logs = "";
        for (String book : new String[] {"later-book1", "later-book2"}) {
            manager.pendingEvents.add(read(book, "c1", 0));
            manager.scheduleFlush();
            for (long until = StartScreen.deadline(); StartScreen.before(until) && !(logs.contains(book) && logs.contains("kept-chapter")); ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                try (InputStream in = new URL(System.getProperty("zssq.backend") + "/applog").openStream()) {
                    logs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        Thread.sleep(1000); // the second flush's uploads run on their own threads
        try (InputStream in = new URL(System.getProperty("zssq.backend") + "/applog").openStream()) {
            logs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(logs, logs.contains("later-book2"));
        org.json.JSONArray batches = new org.json.JSONObject(logs).getJSONArray("logs");
        int keptUploads = 0;
        for (int i = 0; i < batches.length(); i++) {
            if (batches.getJSONObject(i).getString("body").contains("kept-chapter")) keptUploads++;
        }
        assertEquals(logs, 1, keptUploads);
    }
}
