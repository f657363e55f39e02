/*
 * Caches Retrofit instances per base URL in two maps, one for async use and one for sync use. Both
 * kinds share one RxJava2 call adapter factory and one Gson converter factory. Each new instance
 * gets its own OkHttp client from createClient. Only the async kind sets a callback executor.
 */
package com.android.zhuishushenqi.config;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.converter.GsonConverterFactory;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {
    private static final RxJava2CallAdapterFactory rxAdapterFactory;
    private static final GsonConverterFactory gsonConverterFactory;
    private static HashMap<String, Retrofit> syncRetrofitCache;
    private static HashMap<String, Retrofit> asyncRetrofitCache;

    static {
        rxAdapterFactory = RxJava2CallAdapterFactory.create();
        gsonConverterFactory = GsonConverterFactory.create2();
        syncRetrofitCache = new HashMap<>();
        asyncRetrofitCache = new HashMap<>();
    }

    /**
     * Synchronized, so two threads asking for the same URL never build two instances. Example:
     * getRetrofit(url, false) called twice returns the same object. getRetrofit(url, true) builds
     * and caches a separate instance with its own client.
     */
    public synchronized static Retrofit getRetrofit(String baseUrl, boolean isSyncApi) {
        if (!isSyncApi) {
            if (asyncRetrofitCache.containsKey(baseUrl)) {
                return asyncRetrofitCache.get(baseUrl);
            }
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            // createClient rather than getInstance, so each cached Retrofit has its own client,
            // connection pool and interceptor instances.
            builder.client(HttpClientProvider.createClient());
            builder.addCallAdapterFactory(rxAdapterFactory);
            builder.addConverterFactory(gsonConverterFactory);
            // Sets where enqueue callbacks are delivered. The sync branch keeps Retrofit's
            // platform default.
            builder.callbackExecutor(TaskExecutor.getExecutor());
            Retrofit retrofit = builder.build();
            asyncRetrofitCache.put(baseUrl, retrofit);
            LogUtil.debug("RetrofitProvider", "createRetrofit:" + baseUrl);
            return retrofit;
        }
        if (syncRetrofitCache.containsKey(baseUrl)) {
            return syncRetrofitCache.get(baseUrl);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(HttpClientProvider.createClient());
        builder.addCallAdapterFactory(rxAdapterFactory);
        builder.addConverterFactory(gsonConverterFactory);
        Retrofit retrofit = builder.build();
        syncRetrofitCache.put(baseUrl, retrofit);
        LogUtil.debug("RetrofitProvider", "createRetrofit:" + baseUrl);
        return retrofit;
    }
}
