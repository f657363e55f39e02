package com.sollalix.zhuishushenqi.api.download.services;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.download.event.DownloadEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: an APK link of an in-app web page goes to the download service, which saves the file with progress. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /** The download events on the app's bus, in order. */
    public static class Events {
        final List<Integer> types = new CopyOnWriteArrayList<>();
        volatile long finished;

        @Subscribe
        public void on(DownloadEvent event) {
            types.add(event.getType());
            if (event.getType() == 7) {
                finished = ((com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel) event.getData()).getFinished();
            }
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        BusHolder.getBus().register(events);
    }

    @After
    public void tearDown() {
        BusHolder.getBus().unregister(events);
    }

    /** The page's link is tapped: the web view hands it to the page's download listener. */
    private void tapLink(String url, String mime) {
        String page = System.getProperty("zssq.backend") + "/h5/bridge.html";
        Intent intent = WebIntentFactory.createWebIntent(RuntimeEnvironment.getApplication(), "插件", page);
        ZssqWebActivity web = Robolectric.buildActivity(ZssqWebActivity.class, intent).setup().get();
        shadowOf(web.getWebView()).getDownloadListener().onDownloadStart(url, "ua", null, mime, -1);
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    }

    private void waitFor(int type) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !events.types.contains(type); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void apkLinkOfAPageDownloadsIntoTheAppWithProgress() throws Exception {
        String url = System.getProperty("zssq.backend") + "/download/reader-plugin.apk";
        File dir = new File(AppConstants.appRoot + "/MineNoShenQiShiYuan/downloadApk/");
        new File(dir, "reader-plugin.apk").delete();
        tapLink(url, "application/vnd.android.package-archive");
        waitFor(6);
        assertTrue(events.types.toString(), events.types.contains(9) && events.types.contains(7) && events.types.contains(6));
        // the last progress event carries the whole length; the file has it, under its final name
        File apk = new File(dir, "reader-plugin.apk");
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !apk.exists(); ) {
            Thread.sleep(50);
        }
        assertEquals(64 * 1024, events.finished);
        assertEquals(64 * 1024, apk.length());
        assertFalse(new File(dir, "reader-plugin.tmp").exists());
    }

    /** A download paused earlier resumes at its saved offset: only the rest is asked for, and the file comes out whole. */
    @Test
    public void pausedDownloadResumesAtTheSavedOffset() throws Exception {
        String url = System.getProperty("zssq.backend") + "/download/resumed.apk";
        byte[] whole;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        File dir = new File(AppConstants.appRoot + "/MineNoShenQiShiYuan/downloadApk/");
        dir.mkdirs();
        // 1000 bytes were written and saved before the pause (marked here as zeros, to see that they are kept)
        java.nio.file.Files.write(new File(dir, "resumed.tmp").toPath(), new byte[1000]);
        com.sollalix.zhuishushenqi.model.ThreadBean saved =
                new com.sollalix.zhuishushenqi.model.ThreadBean(0, url, 0, whole.length, 1000);
        saved.setStatus(8);
        new com.sollalix.zhuishushenqi.api.download.db.dao.ThreadInfoDao(RuntimeEnvironment.getApplication()).insert(saved);

        tapLink(url, "application/vnd.android.package-archive");
        waitFor(6);
        File apk = new File(dir, "resumed.apk");
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !apk.exists(); ) {
            Thread.sleep(50);
        }
        byte[] got = java.nio.file.Files.readAllBytes(apk.toPath());
        assertEquals(whole.length, got.length);
        assertTrue(java.util.Arrays.equals(new byte[1000], java.util.Arrays.copyOf(got, 1000)));
        assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(whole, 1000, whole.length),
                java.util.Arrays.copyOfRange(got, 1000, got.length)));
    }

    @Test
    public void missingFileReportsTheLengthFailureAndSavesNothing() throws Exception {
        String url = System.getProperty("zssq.backend") + "/download/gone.apk?missing";
        tapLink(url.replace("/download/", "/nothing/"), null);
        waitFor(10);
        assertTrue(events.types.toString(), events.types.contains(10));
        assertFalse(events.types.contains(9));
    }
}
