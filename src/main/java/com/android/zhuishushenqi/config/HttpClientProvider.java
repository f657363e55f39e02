package com.android.zhuishushenqi.config;

import app.info.AppInfoHolder;
import app.core.log.Logger;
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

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(cn.jzvd.f.v(), new HttpsTrustManager());
        builder.hostnameVerifier(new AllowAllHostnameVerifier());
        Logger.log("HttpModule", "provideClient");
        if (AppInfoHolder.getInstance().isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.a(loggingInterceptor);
        }
        builder.a(new HeadersInterceptor());
        builder.a(new HostSwitchInterceptor());
        builder.a(new DnsInterceptor());
        builder.a(new ModeInterceptor(1));
        builder.b(15, TimeUnit.SECONDS);
        builder.N(15, TimeUnit.SECONDS);
        builder.R(15, TimeUnit.SECONDS);
        builder.O(true);
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

}
