package com.android.zhuishushenqi.module.baseweb.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;

import analytics.BookExposureCache;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.ZSChargeActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: opened from the developer screen, its bridge commands run in the app. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
    }

    /** Opens the bridge page the way the developer screen does. */
    private ZssqWebActivity openBridgePage() {
        CodeDebugActivity debug = Robolectric.buildActivity(CodeDebugActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.url_jump_text)).setText("https://h5.reader.example/h5/bridge.html");
        debug.findViewById(R.id.url_jump_confim).performClick();
        Intent intent = shadowOf(debug).getNextStartedActivity();
        assertEquals(ZssqWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZssqWebActivity.class, intent).setup().get();
    }

    /** What the page's send() builds for a command, handed to the web view as the page does. */
    private static void send(ZssqWebActivity web, String command, String json, String callback) {
        String url = "jsbridge://" + command + "?" + (callback == null ? "" : "callback=" + callback + "&")
                + "param=" + Uri.encode(json);
        ShadowWebView view = shadowOf(web.getWebView());
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web.getWebView(), url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servedPageCommandsRunInTheApp() throws Exception {
        ZssqWebActivity web = openBridgePage();
        String loaded = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/h5/bridge.html"));

        // the page the server serves sends these commands
        String page;
        try (InputStream in = new URL(System.getProperty("zssq.backend") + "/h5/bridge.html").openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("'jump', {jumpType: 'native', pageType: 'bookDetail', _id: 'b1'"));
        assertTrue(page.contains("'userInfo'") && page.contains("'close'"));

        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"_id\":\"b1\",\"title\":\"书城\"}", null);
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(NewBookInfoActivity.class.getName(), detail.getComponent().getClassName());

        send(web, "userInfo", "{}", "onUser");
        String answer = shadowOf(web.getWebView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onUser("));

        send(web, "close", "{}", null);
        assertTrue(web.isFinishing());
    }

    /** A link on the page leads to another site, in the same view: that page's commands are not run. */
    @Test
    public void aPageElsewhereHasNoCommandRun() throws Exception {
        StartScreen.signIn("token-u1");
        ZssqWebActivity web = openBridgePage();
        String link = "https://www.example.com/article.html";
        assertFalse(shadowOf(web.getWebView()).getWebViewClient().shouldOverrideUrlLoading(web.getWebView(), link));
        web.getWebView().loadUrl(link);

        send(web, "userInfo", "{}", "onUser");
        assertEquals(link, shadowOf(web.getWebView()).getLastLoadedUrl());
        send(web, "close", "{}", null);
        assertFalse(web.isFinishing());
    }

    @Test
    public void bookCityWebPageLoadsFromTheBackend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.sollalix.zhuishushenqi.ui.user.BookCityWebActivity.class)
                .putExtra("extra_url", "https://h5.reader.example/h5/bookcity.html?id=1");
        com.sollalix.zhuishushenqi.ui.user.BookCityWebActivity web =
                Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.user.BookCityWebActivity.class, intent).setup().get();
        assertEquals(System.getProperty("zssq.backend") + "/h5/bookcity.html?id=1", shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_web_page)).getLastLoadedUrl());
    }

    private static String nextScreen(ZssqWebActivity web) {
        Intent next = shadowOf(web).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void everyCommandOfThePageRunsItsAction() throws Exception {
        StartScreen.signIn("token-u1");
        ZssqWebActivity web = openBridgePage();
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"search\",\"keyword\":\"斗破\"}", null);
        assertEquals(SearchMainActivity.class.getName(), nextScreen(web));
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"category\"}", null);
        assertEquals(CategoryHomePageActivity.class.getName(), nextScreen(web));
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"post\",\"_id\":\"p1\"}", null);
        assertEquals(PostDetailActivity.class.getName(), nextScreen(web));
        // the pay pages of a signed-in reader: the VIP centre page, the recharge screen
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"monthlyPay\"}", null);
        assertEquals(ZssqWebActivity.class.getName(), nextScreen(web));
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"baseRecharge\"}", null);
        String recharge = nextScreen(web);
        assertTrue(recharge, UnitePayActivity.class.getName().equals(recharge) || ZSChargeActivity.class.getName().equals(recharge));

        // the shelf: added from the server's book, then removed (kept as a deleted record)
        send(web, "bookShelf", "{\"_id\":\"b1\",\"type\":\"add\"}", null);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && BookReadRecordHelper.getInstance().get("b1") == null; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(BookReadRecordHelper.getInstance().get("b1"));
        send(web, "bookShelf", "{\"_id\":\"b1\",\"type\":\"remove\"}", null);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !BookReadRecordHelper.getInstance().get("b1").isDeleted(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BookReadRecordHelper.getInstance().get("b1").isDeleted());

        send(web, "share", "{\"title\":\"分享\",\"content\":\"一起读书\",\"link\":\"https://h5.reader.example/h5/bridge.html\",\"sharePlatform\":-1}", null);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // the top bar the page asks for
        View bar = web.getSupportActionBar().getCustomView();
        send(web, "setTopBarColor", "{\"background\":\"#FF8800\",\"color\":\"#FFFFFF\",\"back\":\"white\",\"titlePosition\":\"middle\"}", null);
        assertEquals(Color.parseColor("#FF8800"),
                ((ColorDrawable) bar.findViewById(R.id.rl_ab_container).getBackground()).getColor());
        send(web, "setOptionButton", "{\"text\":\"规则\",\"type\":\"link\",\"jumpType\":\"webview\",\"title\":\"规则\",\"link\":\"https://h5.reader.example/h5/bridge.html\"}", null);
        TextView rule = bar.findViewById(R.id.activity_rule);
        assertEquals(View.VISIBLE, rule.getVisibility());
        assertEquals("规则", rule.getText().toString());
        rule.performClick();
        assertEquals(ZssqWebActivity.class.getName(), nextScreen(web));

        // the person centre is the home screen's third tab; the page closes
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"personalCenter\"}", null);
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("home_tab_index", -1));
        assertTrue(web.isFinishing());
    }

    /** Analytics of a page: the exposure a page gives with an opened book, and the page's own data when it has loaded. */
    @Test
    public void pageExposuresAreKeptForTheOpenedBook() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        ZssqWebActivity web = openBridgePage();
        // an operation slot of the page: kept as an activity exposure under the slot's category
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"_id\":\"b2\",\"sensors\":"
                + "{\"read_operation_source\":\"运营资源曝光\",\"activity_category1\":\"书城活动\",\"dest_id\":\"b2\"}}", null);
        SensorsActivityShowBean slot = (SensorsActivityShowBean) BookExposureCache.getBookExposure("b2");
        assertEquals("运营资源位", slot.getExposure_category1());
        assertEquals("书城活动", slot.getExposure_category2());
        // a book row of the page: kept as a book exposure with the page's categories, on disk
        send(web, "jump", "{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"_id\":\"b3\",\"sensors\":"
                + "{\"read_operation_source\":\"书籍曝光\",\"exposure_category1\":\"书城\",\"exposure_category2\":\"排行\"}}", null);
        SensorsBookExposureBean row = (SensorsBookExposureBean) BookExposureCache.getBookExposure("b3");
        assertEquals("书城", row.getExposure_category1());
        assertEquals("排行", row.getExposure_category2());
        assertNotNull(BookExposureCache.readFromDisk("b3"));
        // removed from the shelf by the page: the kept exposure goes
        send(web, "bookShelf", "{\"_id\":\"b3\",\"type\":\"remove\"}", null);
        assertNull(BookExposureCache.readFromDisk("b3"));

        // the page's own data: its event renamed, and the load time noted once the page has loaded
        send(web, "sensors", "{\"event\":\"DashenPageContinueShow\",\"visit_time\":5}", null);
        shadowOf(web.getWebView()).getWebViewClient().onPageFinished(web.getWebView(), "https://h5.reader.example/h5/bridge.html");
        java.util.Map<?, ?> data = (java.util.Map<?, ?>) web.getWebView().getTag(R.id.webview_loaded_sensors_data);
        assertEquals("DashenPostShow", data.get("event"));
        assertNull(data.get("visit_time"));
        assertNotNull(web.getWebView().getTag(R.id.webview_loaded_time));
    }

    @Test
    public void networkDiagnosisReportsTheLocalHosts() throws Exception {
        // the device's networks carry their DNS servers, as a connected phone's do
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            LinkProperties lp = new LinkProperties();
            lp.addDnsServer(InetAddress.getByName("127.0.0.53"));
            shadowOf(cm).setLinkProperties(network, lp);
        }
        ZssqWebActivity web = openBridgePage();
        send(web, "networkDiagnosis", "{\"domain\":[{\"key\":\"backend\",\"value\":\"localhost\"}]}", "onDiagnosis");
        String backendHost = Uri.parse(System.getProperty("zssq.backend")).getHost();
        String snapshot = "";
        for (long until = StartScreen.deadline(); StartScreen.before(until); ) {
            shadowOf(Looper.getMainLooper()).idle();
            String loaded = shadowOf(web.getWebView()).getLastLoadedUrl();
            if (loaded != null && loaded.startsWith("javascript:onDiagnosis(")) {
                snapshot = loaded;
                if (snapshot.contains("\"api\"") && snapshot.contains("\"chapter\"") && snapshot.contains("\"bookApi\"")
                        && snapshot.contains("\"ip\"") && snapshot.contains("\"dnsIp\"")
                        && snapshot.contains("\"key\":\"backend\"") && snapshot.contains("\"responseCode\":\"200\"")) {
                    break;
                }
            }
            Thread.sleep(100);
        }
        // every probed host is this machine's backend, and it answered
        assertTrue(snapshot, snapshot.contains("\"key\":\"api\"") && snapshot.contains("\"key\":\"chapter\"")
                && snapshot.contains("\"key\":\"bookApi\""));
        assertTrue(snapshot, snapshot.contains("\"host\":\"" + backendHost + "\""));
        assertTrue(snapshot, snapshot.contains("\"responseCode\":\"200\""));
        assertTrue(snapshot, snapshot.contains("\"dnsIp\":\"127.0.0.53\""));
        // the page's domain, probed with this machine's ping (where ping is absent, its entry holds no timing)
        assertTrue(snapshot, snapshot.matches("(?s).*\\{\"host\":\"localhost\"[^}]*\"key\":\"backend\".*"));
    }
}
