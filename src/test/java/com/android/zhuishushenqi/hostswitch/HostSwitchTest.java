package com.android.zhuishushenqi.hostswitch;

import com.android.zhuishushenqi.config.HttpClientProvider;
import com.sollalix.zhuishushenqi.api.BookRootUrlManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.endpage.activity.ReaderEndPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import okhttp3.Response;
import start.StartScreen;

import static org.junit.Assert.assertEquals;

/** Host switch: a book host that fails is replaced by the next one of its group for later requests. */
@RunWith(RobolectricTestRunner.class)
public class HostSwitchTest {

    private static int get(String url) throws Exception {
        try (Response response = HttpClientProvider.getInstance().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    /** A fresh process: the group starts at its first host. */
    private static void startAtTheFirstBookHost() throws Exception {
        java.lang.reflect.Field index = BookRootUrlManager.class.getDeclaredField("urlIndex");
        index.setAccessible(true);
        index.setInt(null, 0);
        ToastUtil.putString(RuntimeEnvironment.getApplication(), "booklib_root_url_key", "http://b.novelapp.example");
        com.sollalix.zhuishushenqi.api.ApiService.onBookRootUrlChanged();
    }

    @Test
    public void failingBookHostSwitchesToTheNext() throws Exception {
        StartScreen.startBackend();
        startAtTheFirstBookHost();
        assertEquals("http://b.novelapp.example", BookRootUrlManager.getRootUrl());

        // a path the book host does not answer: the host counts as failed
        assertEquals(404, get("http://b.novelapp.example/no/such/path"));
        assertEquals("http://b01.novelapp.example", BookRootUrlManager.getRootUrl());

        // a host that answers keeps the group where it is
        assertEquals(200, get("http://b.novelapp.example/healthz"));
        assertEquals("http://b01.novelapp.example", BookRootUrlManager.getRootUrl());

        // the next failure moves on again
        assertEquals(404, get("http://b.novelapp.example/no/such/path"));
        assertEquals("http://b02.novelapp.example", BookRootUrlManager.getRootUrl());
    }

    @Test
    public void aScreensFailingBookRequestSwitchesTheBookHost() throws Exception {
        StartScreen.startBackend();
        startAtTheFirstBookHost();
        // the reader's end page loads its book from the book host, which has no such book
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderEndPageActivity.class).putExtra("extra_book_id", "zz9");
        Robolectric.buildActivity(ReaderEndPageActivity.class, intent).setup();
        StartScreen.waitFor(() -> !"http://b.novelapp.example".equals(BookRootUrlManager.getRootUrl()));
        assertEquals("http://b01.novelapp.example", BookRootUrlManager.getRootUrl());
    }
}
