package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comic download screen, opened from the comic reader's menu, downloading chapters from stubs/server. */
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
}
