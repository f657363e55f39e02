/*
 * When a config switch is on, asks an HTTP DNS resolver for a rewritten URL and sends the request
 * there, carrying the original host in the Host header. If the switch is off or resolution returns
 * null, the request goes through unchanged.
 */
package com.android.zhuishushenqi.hostswitch;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.api.HttpDnsHelper;
import com.sollalix.zhuishushenqi.AppConstants;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl mOriginHttpUrl = originalRequest.url();
        // The switch is read on every request, so toggling it takes effect without rebuilding the
        // client.
        boolean needAliHttpDns =
                AppConstants.isSwitchOn(AppInfoHolder.getInstance().getContext(), "ali_http_dns_switch");
        if (needAliHttpDns) {
            URL url = HttpDnsHelper.Resolver.resolve(mOriginHttpUrl.url());
            if (url != null) {
                Request.Builder builder = new Request.Builder(originalRequest);
                builder.url(url.toString());
                // Keeps the original host name in Host so the server can route the request by name
                // even though the URL was replaced.
                builder.header("Host", mOriginHttpUrl.host());
                Request httpDnsRequest = builder.build();
                return chain.proceed(httpDnsRequest);
            }
        }
        return chain.proceed(originalRequest);
    }
}
