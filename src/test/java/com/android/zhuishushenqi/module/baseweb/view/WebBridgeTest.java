package com.android.zhuishushenqi.module.baseweb.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String loaded = shadowOf(web.getWebView()).getLastLoadedUrl();
            if (loaded != null && loaded.startsWith("javascript:onDiagnosis(")) {
                snapshot = loaded;
                if (snapshot.contains("\"api\"") && snapshot.contains("\"chapter\"") && snapshot.contains("\"bookApi\"")
                        && snapshot.contains("\"ip\"") && snapshot.contains("\"dnsIp\"")) {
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
    }
}
