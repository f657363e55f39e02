package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.ContentValues;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadActivity;
import com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadService;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comic download screens (the one opened from the comic reader's menu, and the one that downloads through CartoonDownloadService), downloading chapters from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CartoonDownloadTest {

    private static CartoonReaderDownLoadActivity openFromReader() throws Exception {
        CartoonReaderActivity reader = CartoonReaderActivityTest.open("c1");
        reader.menuLayout.findViewById(R.id.reader_download).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartoonReaderDownLoadActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CartoonReaderDownLoadActivity.class, next).setup().get();
    }

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(CartoonReaderDownLoadActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The page files downloaded for a chapter of c1. */
    private static int pages(String chapter) {
        String[] files = new java.io.File(com.sollalix.zhuishushenqi.AppConstants.appRoot
                + com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig.cartoonDirectory + "c1/" + chapter).list();
        return files == null ? 0 : files.length;
    }

    /** The page files a book's chapter download left (the download screen keeps them by book and chapter index). */
    private static int pages(String book, int chapter) {
        String[] files = new java.io.File(com.sollalix.zhuishushenqi.AppConstants.appRoot
                + com.sollalix.zhuishushenqi.cartoondownload.storage.CartoonPathConfig.cartoonDirectory + book + "/" + chapter).list();
        return files == null ? 0 : files.length;
    }

    /** The book's download screen (the one that downloads through CartoonDownloadService), its episode grid loaded from stubs/server. */
    private static CartoonDownloadActivity openDownloadScreen(String bookId) throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        onWifi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonDownloadActivity.class)
                .putExtra("bookId", bookId).putExtra("tocId", "MIX_TOC_ID" + bookId).putExtra("canUseMonthlyKey", false);
        CartoonDownloadActivity screen = Robolectric.buildActivity(CartoonDownloadActivity.class, intent).setup().get();
        GridView all = screen.findViewById(R.id.cartoon_all_chapter);
        CartoonReaderActivityTest.waitFor(() -> all.getAdapter().getCount() > 0);
        return screen;
    }

    /** The download the screen asked for: the service it started, run with the screen's intent. */
    private static Intent startedDownload() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CartoonDownloadService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    @Test
    public void queuesPausesResumesAndDownloadsChapters() throws Exception {
        onWifi();
        CartoonReaderDownLoadActivity screen = openFromReader();
        GridView all = screen.findViewById(R.id.cartoon_all_chapter);
        all.getAdapter().getView(0, null, all).performClick();
        all.getAdapter().getView(1, null, all).performClick();
        assertEquals("下载(2话)", text(screen, R.id.download_button_text));

        screen.findViewById(R.id.download_button).performClick();
        assertEquals("全部暂停", text(screen, R.id.download_button_text));
        screen.findViewById(R.id.download_button).performClick();
        assertEquals("全部开始", text(screen, R.id.download_button_text));
        // a pause stops before the next chapter: the chapter in flight is finished, the next one waits
        CartoonDownloadManager manager = CartoonDownloadManager.getInstance();
        CartoonReaderActivityTest.waitFor(() -> pages("0") == 4);
        assertEquals(4, pages("0"));
        assertFalse("paused before episode 2", manager.isChapterCached("c1", "1"));

        screen.findViewById(R.id.download_button).performClick();
        CartoonReaderActivityTest.waitFor(() -> manager.isChapterCached("c1", "1") && "下载".equals(text(screen, R.id.download_button_text)));
        CartoonReaderActivityTest.waitFor(() -> pages("1") == 4);
        assertEquals(4, pages("1"));
        assertEquals("下载", text(screen, R.id.download_button_text));
        // the download tab lists the downloaded episodes
        GridView mine = screen.findViewById(R.id.cartoon_mydownload);
        assertEquals(2, mine.getAdapter().getCount());
    }

    @Test
    public void emptyPickIsRefusedAndMobileDataAsksFirst() throws Exception {
        CartoonReaderDownLoadActivity screen = openFromReader();
        screen.findViewById(R.id.download_button).performClick();
        assertEquals(screen.getString(R.string.select_down_null), ShadowToast.getTextOfLatestToast());

        // a picked episode tapped again is taken off the queue
        GridView all = screen.findViewById(R.id.cartoon_all_chapter);
        all.getAdapter().getView(2, null, all).performClick();
        all.getAdapter().getView(2, null, all).performClick();
        assertEquals("下载", text(screen, R.id.download_button_text));
        assertTrue(CartoonDownloadManager.getInstance().getWaitingChapters("c1").isEmpty());
        all.getAdapter().getView(2, null, all).performClick();
        assertEquals("下载(1话)", text(screen, R.id.download_button_text));

        // not on Wi-Fi: a prompt asks first, its confirm starts the download
        screen.findViewById(R.id.download_button).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(0, pages("2"));
        prompt.findViewById(R.id.tv_qd_btn).performClick();
        CartoonReaderActivityTest.waitFor(() -> pages("2") == 4);
        assertEquals(4, pages("2"));
    }

    @Test
    public void downloadScreenDownloadsPickedFreeEpisode() throws Exception {
        // c2's episodes 1-3 are free: their page lists come as they are, with no key
        CartoonDownloadActivity screen = openDownloadScreen("c2");
        GridView all = screen.findViewById(R.id.cartoon_all_chapter);
        all.getAdapter().getView(0, null, all).performClick();
        screen.findViewById(R.id.download_button).performClick();
        Robolectric.buildService(CartoonDownloadService.class, startedDownload()).create().startCommand(0, 1);
        CartoonReaderActivityTest.waitFor(() -> pages("c2", 0) == 3);
        assertEquals(3, pages("c2", 0));
    }

    @Test
    public void episodeWhosePageListFailsLeavesTheOthersDownloading() throws Exception {
        CartoonDownloadActivity screen = openDownloadScreen("c2");
        GridView all = screen.findViewById(R.id.cartoon_all_chapter);
        all.getAdapter().getView(1, null, all).performClick();
        all.getAdapter().getView(2, null, all).performClick();
        screen.findViewById(R.id.download_button).performClick();
        Intent start = startedDownload();
        // not every page list can be had: the server answers the first picked episode's request with an error, and
        // has no episode 10 (one taken down since the episode list was loaded)
        ArrayList<ContentValues> queue = start.getParcelableArrayListExtra("add_downtask");
        queue.get(0).put("link", "");
        ContentValues gone = new ContentValues(queue.get(0));
        gone.put("link", "comic:c2:9");
        gone.put("indx", 9);
        queue.add(1, gone);
        start.putParcelableArrayListExtra("add_downtask", queue);
        Robolectric.buildService(CartoonDownloadService.class, start).create().startCommand(0, 1);
        CartoonReaderActivityTest.waitFor(() -> pages("c2", 2) == 3);
        assertEquals(3, pages("c2", 2));
        assertEquals(0, pages("c2", 1));
    }
}
