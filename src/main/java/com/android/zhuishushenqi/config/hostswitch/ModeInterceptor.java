package com.android.zhuishushenqi.config.hostswitch;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the run mode to each request. In {@link #MODE_BACKEND} every request goes to the backend
 * that ApiService's one setting names (when it is set), whatever host the request was built for;
 * the host-switch interceptors before it still see and judge the host they chose.
 */
public class ModeInterceptor implements Interceptor {
    public static final int MODE_BACKEND = 1;

    private final int mode;

    public ModeInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (mode == MODE_BACKEND) {
            String url = request.url().toString();
            String target = ApiService.toBackend(url);
            if (!target.equals(url)) {
                request = request.newBuilder().url(target).build();
            }
        }
        return chain.proceed(request);
    }
}
