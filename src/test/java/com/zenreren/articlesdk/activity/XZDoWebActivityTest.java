package com.zenreren.articlesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.XzArticleSdk;
import com.zenreren.articlesdk.api.ArticleSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.StartScreen;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 reward share through the article SDK: the article list screen opens as the SDK opens it, and
 * the page's share call (its JavaScript interface "mobile", called here as the page would: the
 * WebView runs no page script) makes the share request with the SDK's account, which stubs/server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class XZDoWebActivityTest {

    @Test
    public void articlePageShareCallMakesTheShareRequest() throws Exception {
        StartScreen.startBackend();
        // registered as RewardShareManager registers it
        XzArticleSdk.getInstance().init(RuntimeEnvironment.getApplication(), null, "app-7", "mineno");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleSdk.getInstance().openArticleList(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(XZDoWebActivity.class.getName(), started.getComponent().getClassName());
        XZDoWebActivity page = Robolectric.buildActivity(XZDoWebActivity.class, started).setup().get();

        WebView web = page.findViewById(R.id.xz_web_do);
        Object mobile = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("mobile");
        assertNotNull(mobile);
        Method share = mobile.getClass().getMethod("shareArticle", String.class, String.class, String.class);
        assertTrue(share.isAnnotationPresent(JavascriptInterface.class));
        share.setAccessible(true);
        share.invoke(mobile, "好书共读", "a9", "https://h5.example/a9");

        // the "preparing" dialog shows while the server is asked
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 50 && StartScreen.backend().shares().isEmpty(); i++) Thread.sleep(100);
        List<Map<String, String>> shares = StartScreen.backend().shares();
        assertEquals(1, shares.size());
        Map<String, String> asked = shares.get(0);
        assertEquals("app-7", asked.get("appid"));
        assertEquals("article", asked.get("shareType"));
        assertEquals("好书共读", asked.get("shareTarget"));
        assertEquals("a9", asked.get("shareArtId"));
        // it goes after a second
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(dialog.isShowing());
    }
}
