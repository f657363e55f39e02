package com.sollalix.zhuishushenqi.api;

import com.android.zhuishushenqi.config.HttpClientProvider;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's HTTP clients against stubs/server: error mapping and host switching. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Before
    public void setUp() throws IOException {
        StartScreen.startBackend();
    }

    /** Sends one request through the app's OkHttp client (its interceptors). */
    private Response send(String url) throws IOException {
        return HttpClientProvider.createClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    /** An error answer reaches the callback as an HttpError with the status and the answer's message. */
    @Test
    public void errorResponseMapsToHttpError() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        HttpManager.getInstance().get(ApiService.getApiHost() + "/status/404", null, String.class, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }

            @Override
            public void onFailure(HttpError error) {
                result.set(error);
            }
        });
        StartScreen.waitFor(() -> result.get() != null);
        HttpError error = (HttpError) result.get();
        assertEquals("404", error.getCode());
        assertEquals("status 404", error.getMessage());
    }

    @Test
    public void failedChapterHostSwitchesToTheNext() throws IOException {
        String first = ApiClient.getInstance().getChapterUrl();
        send(first + "/status/502").close();
        String second = ApiClient.getInstance().getChapterUrl();
        assertFalse(first.equals(second));
        send(second + "/chapter/link:b1:0").close();
        assertEquals(second, ApiClient.getInstance().getChapterUrl());
    }

    /**
     * The online-param sync stores its time where StartupTask reads it and takes the API host list from
     * the params; a failed API host then moves the app to the next one.
     */
    @Test
    public void onlineParamsGiveTheApiHostsAndAFailedOneSwitches() throws Exception {
        long before = System.currentTimeMillis();
        ActivityProcessor.getInstance().syncOnlineParams();
        List<String> hosts = Arrays.asList("http://api.novelapp.example", "http://api02.novelapp.example");
        StartScreen.waitFor(() -> SessionPrefs.getInstance().getLong(AppConstants.onlineParamTimeStampKey, 0L) >= before
                && hosts.equals(ApiHostManager.urlList));
        assertTrue(SessionPrefs.getInstance().getLong(AppConstants.onlineParamTimeStampKey, 0L) >= before);
        assertEquals(hosts, ApiHostManager.urlList);
        String first = ApiService.getApiHost();
        assertTrue(first, ApiHostManager.urlList.contains(first));
        // the switch walks the list from the last host it switched to, so it may take one more failure
        String next = first;
        for (int i = 0; i < hosts.size() && next.equals(first); i++) {
            send(next + "/status/500").close();
            next = ApiService.getApiHost();
        }
        assertTrue(next, ApiHostManager.urlList.contains(next));
        assertFalse(first.equals(next));
    }

    /** A server whose certificate no trusted authority issued (a self-signed one for localhost) is refused. */
    @Test
    public void selfSignedServerCertificateIsRefused() throws Exception {
        String pem =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBfzCCASWgAwIBAgIUbA1bEb6ULrsQiDjb1GpuCcvAiJcwCgYIKoZIzj0EAwIw\n" +
            "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxNzA0MTI0N1oYDzIxMjYxMTIz\n" +
            "MDQxMjQ3WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n" +
            "PQMBBwNCAATijxVCVx/1hp/3rO9RsPdfRNOMnYMq/yHutKeTHHMl5gEsUio/D/mg\n" +
            "kvTDb1ZAEC+FeiV2EEZRHGE/YQg5J47fo1MwUTAdBgNVHQ4EFgQU2p+jvuktA6MD\n" +
            "W1cc/6kjw6LCNxgwHwYDVR0jBBgwFoAU2p+jvuktA6MDW1cc/6kjw6LCNxgwDwYD\n" +
            "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAvi1Co847uhwIwc9mFdjS\n" +
            "u5eL5nPemErbcKExL8ZApNICIALsDV+ngjWU9/D6l+jvuLhYJlSQfaWkgjNYn/0c\n" +
            "wuck\n" +
            "-----END CERTIFICATE-----\n";
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        try {
            HttpClientProvider.createClient().x509TrustManager().checkServerTrusted(new X509Certificate[]{cert}, "ECDHE_ECDSA");
            fail("a self-signed certificate was trusted");
        } catch (CertificateException expected) {
        }
    }
}
