package com.sollalix.zhuishushenqi.api;

import android.os.Looper;

import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.config.HttpClientProvider;
import com.android.zhuishushenqi.httpcore.api.user.AccountApis;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.AppConstants;
import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's HTTP clients against stubs/server: error mapping, host switching, the clients' requests. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Before
    public void setUp() throws IOException {
        StartScreen.startBackend();
    }

    /** Sends one request through the app's OkHttp client (its interceptors), noting the request that left. */
    private Response send(String url, AtomicReference<Request> sent) throws IOException {
        OkHttpClient client = HttpClientProvider.createClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        return client.newCall(new Request.Builder().url(url).build()).execute();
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
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HttpError error = (HttpError) result.get();
        assertEquals("404", error.getCode());
        assertEquals("status 404", error.getMessage());
    }

    @Test
    public void failedBookHostSwitchesToTheNext() throws IOException {
        ToastUtil.putString(RuntimeEnvironment.getApplication(), "booklib_root_url_key", "http://b.novelapp.example");
        ApiService.onBookRootUrlChanged();
        assertEquals("http://b.novelapp.example", ApiService.getBookApiHost());
        send("http://b.novelapp.example/book/b1", new AtomicReference<>()).close();
        assertEquals("http://b.novelapp.example", ApiService.getBookApiHost());
        String next = "http://b.novelapp.example";
        for (int i = 0; i < BookRootUrlManager.urlList.size() && next.equals("http://b.novelapp.example"); i++) {
            send(next + "/status/503", new AtomicReference<>()).close();
            next = ApiService.getBookApiHost();
        }
        assertTrue(next, BookRootUrlManager.urlList.contains(next));
        assertFalse(next.equals("http://b.novelapp.example"));
    }

    @Test
    public void failedChapterHostSwitchesToTheNext() throws IOException {
        String first = ApiClient.getInstance().getChapterUrl();
        send(first + "/status/502", new AtomicReference<>()).close();
        String second = ApiClient.getInstance().getChapterUrl();
        assertFalse(first.equals(second));
        send(second + "/chapter/link:b1:0", new AtomicReference<>()).close();
        assertEquals(second, ApiClient.getInstance().getChapterUrl());
    }

    /** The blocking client (ApiService): online params, a book, a signed-in user's info. */
    @Test
    public void apiServiceRequests() throws IOException {
        ApiService api = ApiServiceHolder.getInstance().getApiService();
        HashMap<String, Object> params = api.getOnlineParams();
        assertEquals("0", params.get("root_url_https_switch"));
        BookInfo book = api.getBookInfo("b1");
        assertEquals("River of Lamps", book.getTitle());
        UserInfo user = api.getUserInfo("token-u1");
        assertEquals("Reader One", user.getNickname());
    }

    /** The Retrofit helpers: the category statics the category screen loads. */
    @Test
    public void retrofitHelperRequest() {
        CategoryV2StaticsModel model = new CategoryRetrofitHelper()
                .getApi().getCategoryV2HomePageDetail("com.android.sys.ctscom.kyy.mlxx", "1", null).blockingFirst();
        assertFalse(model.getData().isEmpty());
    }

    /** The httpcore Retrofit interfaces (through their api managers): the user's balance by token. */
    @Test
    public void httpcoreRequestCarriesTheToken() {
        AccountApis api = AccountApiManager.getInstance().getApi();
        PayBalance balance = api.getPayBalance("token-u1", "1", "android").blockingFirst();
        assertTrue(balance.isOk());
        assertFalse(api.getPayBalance("no-such-token", "1", "android").blockingFirst().isOk());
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
        for (int i = 0; i < 500 && (SessionPrefs.getInstance().getLong(AppConstants.onlineParamTimeStampKey, 0L) < before
                || !hosts.equals(ApiHostManager.urlList)); i++) {
            Thread.sleep(10);
        }
        assertTrue(SessionPrefs.getInstance().getLong(AppConstants.onlineParamTimeStampKey, 0L) >= before);
        assertEquals(hosts, ApiHostManager.urlList);
        String first = ApiService.getApiHost();
        assertTrue(first, ApiHostManager.urlList.contains(first));
        // the switch walks the list from the last host it switched to, so it may take one more failure
        String next = first;
        for (int i = 0; i < hosts.size() && next.equals(first); i++) {
            send(next + "/status/500", new AtomicReference<>()).close();
            next = ApiService.getApiHost();
        }
        assertTrue(next, ApiHostManager.urlList.contains(next));
        assertFalse(first.equals(next));
    }
}
