/*
 * Builds OkHttp clients with a custom TLS socket factory and trust manager, the delegating
 * hostname verifier and optional debug logging. Each client also gets four request interceptors,
 * 15-second timeouts and retry on connection failure. The builder is finally passed through an
 * instrumentation wrapper. getInstance lazily keeps one shared client, while createClient returns
 * a new one on each call.
 */
package com.android.zhuishushenqi.config;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.android.zhuishushenqi.hostswitch.DnsInterceptor;
import com.android.zhuishushenqi.hostswitch.HeadersInterceptor;
import com.android.zhuishushenqi.hostswitch.HostSwitchInterceptor;
import com.android.zhuishushenqi.config.hostswitch.ModeInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class HttpClientProvider implements UserAgentKeys {

    private static OkHttpClient sharedClient;

    /** One client shared by the callers that don't build their own. */
    public static synchronized OkHttpClient getInstance() {
        // Synchronized on the class, so concurrent first calls create only one shared client.
        if (sharedClient == null) {
            sharedClient = createClient();
        }
        return sharedClient;
    }

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(cn.jzvd.Utils.getDefaultSslSocketFactory(), new HttpsTrustManager());
        builder.hostnameVerifier(new AllowAllHostnameVerifier());
        LogUtil.debug("HttpModule", "provideClient");
        if (AppInfoHolder.getInstance().isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);
        }
        // OkHttp runs application interceptors in the order they are added. The logger, added
        // first, records the request before the headers, host switch, DNS rewrite and mode
        // interceptor change it.
        builder.addInterceptor(new HeadersInterceptor());
        builder.addInterceptor(new HostSwitchInterceptor());
        builder.addInterceptor(new DnsInterceptor());
        builder.addInterceptor(new ModeInterceptor(1));
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // builderInit produces the final client from the builder, so every setting must be applied
        // before this call.
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

}
