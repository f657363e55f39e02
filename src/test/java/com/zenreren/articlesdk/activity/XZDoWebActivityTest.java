package com.zenreren.articlesdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.android.zhuishushenqi.ad.AdManager;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.tencent.smtt.sdk.WebView;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.share.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.server.BackendServer;
import start.StartScreen;

import java.io.ByteArrayOutputStream;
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
 * The welfare page's news-share reward task: the page asks the app (bridge command "newsShare"), the app starts the
 * article SDK for the reader and opens its article list, and the list page's share call (its JavaScript interface
 * "mobile", called here as the page would: the WebView runs no page script) makes the share request with the SDK's
 * account, which stubs/server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class XZDoWebActivityTest {

    @Test
    public void welfareTaskOpensTheArticleListWhoseShareCallMakesTheShareRequest() throws Exception {
        StartScreen.signInPastConsent("token-u1");
        // the start's online parameters turn the task on (the splash syncs them)
        ActivityProcessor.getInstance().syncOnlineParams();
        StartScreen.waitFor(() -> AdManager.isSwitchOn("key_h5_reward_task_news_share_switch"));

        // the welfare centre, opened as NewUserWelfareManager opens it
        ZssqWebActivity welfare = Robolectric.buildActivity(ZssqWebActivity.class, WebIntentFactory.createWebIntentWithPosition(
                RuntimeEnvironment.getApplication(), "福利社", AppConstants.redPackageUrl, 0x20042, -1, 1)).setup().get();
        String task = "jsbridge://newsShare?param=" + Uri.encode("{\"promotionId\":\"45\",\"rewardAmount\":30}");
        assertTrue(shadowOf(welfare.getWebView()).getWebViewClient().shouldOverrideUrlLoading(welfare.getWebView(), task));
        // "loading" shows while the SDK starts for the reader, then its article list opens
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        StartScreen.waitFor(() -> shadowOf(welfare).peekNextStartedActivity() != null);
        Intent started = shadowOf(welfare).getNextStartedActivity();
        assertEquals(XZDoWebActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(loading.isShowing());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("token=xz-u1_45&userid=u1_45"));

        XZDoWebActivity page = Robolectric.buildActivity(XZDoWebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.xz_web_do);
        Object mobile = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("mobile");
        assertNotNull(mobile);
        Method share = mobile.getClass().getMethod("shareArticle", String.class, String.class, String.class);
        assertTrue(share.isAnnotationPresent(JavascriptInterface.class));
        share.setAccessible(true);
        share.invoke(mobile, "好书共读", "a9", "https://h5.example/a9");

        // the "preparing" dialog shows while the server is asked; it goes after a second
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preparing = ShadowDialog.getLatestDialog();
        BackendServer server = StartScreen.backend();
        StartScreen.waitFor(() -> !server.shares().isEmpty());
        List<Map<String, String>> shares = server.shares();
        assertEquals(1, shares.size());
        Map<String, String> asked = shares.get(0);
        assertEquals("YOUR_ARTICLE_SDK_APP_ID", asked.get("appid"));
        assertEquals("article", asked.get("shareType"));
        assertEquals("好书共读", asked.get("shareTarget"));
        assertEquals("a9", asked.get("shareArtId"));
        assertTrue(preparing.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(preparing.isShowing());
    }

    /**
     * A link or video share whose thumbnail address answers with something that is no image (here the article's page)
     * gets an empty thumbnail, as one with no thumbnail address does, and the share goes on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailAddressThatGivesNoImageGivesAnEmptyThumbnail() throws Exception {
        BackendServer server = new BackendServer(0);
        int port = server.start();
        try {
            Method download = ShareHelper.class.getDeclaredMethod("downloadThumbnail", ShareHelper.class, String.class);
            download.setAccessible(true);
            byte[] thumb = (byte[]) download.invoke(null, ShareHelper.getInstance(),
                    "http://localhost:" + port + "/h5/article.html?id=a9");
            assertEquals(0, thumb.length);
        } finally {
            server.stop();
        }
    }

    /** An image share of a picture that is already 150 x 150 gets that picture as its thumbnail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageOfThumbnailSizeBecomesItsOwnThumbnail() throws Exception {
        Bitmap drawn = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawn.compress(Bitmap.CompressFormat.PNG, 100, png);
        // decoded as the image share downloads it
        Bitmap image = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        Method compress = ShareHelper.class.getDeclaredMethod("compressBitmap", ShareHelper.class, Bitmap.class);
        compress.setAccessible(true);
        byte[] thumb = (byte[]) compress.invoke(null, ShareHelper.getInstance(), image);
        Bitmap shown = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(150, shown.getWidth());
        assertTrue(Color.red(shown.getPixel(75, 75)) > 200 && Color.green(shown.getPixel(75, 75)) < 60);
    }
}
