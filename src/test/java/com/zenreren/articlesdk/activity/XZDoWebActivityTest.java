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
import com.zenreren.articlesdk.net.http.api.impl.DelegatingRequestSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 reward share through the article SDK: the article list screen opens as the SDK opens it, and
 * the page's share call (its JavaScript interface "mobile", called here as the page would: the
 * WebView runs no page script) makes the share request with the SDK's account.
 */
@RunWith(RobolectricTestRunner.class)
public class XZDoWebActivityTest {

    @Test
    public void articlePageShareCallMakesTheShareRequest() throws Exception {
        // registered as RewardShareManager registers it
        XzArticleSdk.getInstance().init(RuntimeEnvironment.getApplication(), null, "app-7", "mineno");
        List<String[]> sent = new ArrayList<>();
        DelegatingRequestSender.getInstance().setDelegate((url, params, callback) -> sent.add(new String[]{url, params}));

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

        assertEquals(1, sent.size());
        assertTrue(sent.get(0)[0].endsWith("/share/info"));
        String body = sent.get(0)[1];
        assertTrue(body, body.contains("\"appid\":\"app-7\"") && body.contains("\"shareType\":\"article\"")
                && body.contains("\"shareTarget\":\"好书共读\"") && body.contains("\"shareArtId\":\"a9\""));
        // the "preparing" dialog shows, and goes after a second
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(dialog.isShowing());
    }
}
