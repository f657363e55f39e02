/*
 * OkHttp interceptor that passes each request through unchanged and rebuilds the response around a
 * DownloadResponseBody holding the same listener.
 */
package com.sollalix.zhuishushenqi.adcenter.http.download;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {
    private DownloadListener downloadListener;

    /**
     * Package-private, so instances are created from within this package; one listener serves
     * every response this interceptor handles.
     */
    DownloadInterceptor(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // wrap the body so download progress is reported to the listener
        return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body(), downloadListener)).build();
    }
}
