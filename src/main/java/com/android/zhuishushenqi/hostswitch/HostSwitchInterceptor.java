package com.android.zhuishushenqi.hostswitch;

import com.sollalix.zhuishushenqi.api.ApiHostManager;
import com.sollalix.zhuishushenqi.api.ApiPathMatcher;
import com.sollalix.zhuishushenqi.api.BookRootUrlManager;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.httputils.j.TolerantGuard;
import com.sollalix.zhuishushenqi.httputils.j.d.TolerantGuardImpl;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client host switching interceptor
 */

public class HostSwitchInterceptor implements Interceptor {

    /**
     * Points the request at the current backup host of the first group its host or path belongs
     * to, lets TolerantGuardImpl adjust GET URLs, and after a non-2xx response tells the host
     * managers so later requests can go elsewhere.
     */
    @Override
    public Response intercept(Interceptor.Chain aChain) throws IOException {
        Request request = aChain.request();
        HttpUrl httpUrl = request.url();
        String url = httpUrl.toString();
        int position = url.indexOf(httpUrl.host());
        String oldUrl = url;
        Request.Builder builder = request.newBuilder();

        // Order matters: the book root group is checked first, then the distribution path, then
        // the API host group, and only the first match rewrites the URL.
        if (BookRootUrlManager.isUrlHealthy("404", httpUrl.host())) {
            url = BookRootUrlManager.getRootUrl() + url.substring(position + httpUrl.host().length());
        } else if (ApiPathMatcher.matchesAnyPath(oldUrl)) {
            // 分流功能
            url = DistributeBookRelativeHostManager.getCurrentHost()+ oldUrl.substring(position + httpUrl.host().length());;
        } else if (ApiHostManager.isUrlHealthy("404", httpUrl.host())) {
            url = ApiHostManager.getRootUrl() + url.substring(position + httpUrl.host().length());
        }
        else {
            // 无可用备用host的域名
            if (!url.contains("goldcoin.reader.example")) {
            } else {
                // Only URLs containing this domain go through the debug replacement; all others
                // are sent unchanged.
                url = CodeDebugConfig.getInstance().replaceUrl(url);
            }
        }

        builder.url(url);
        Request build = builder.build();

        TolerantGuard controller=TolerantGuardImpl.getInstance();
        // The controller sees the URL after the host rewrite, not the one the caller built.
        String finalUrl = build.url().toString();
        // index 0: url used for GET requests, index 1: "true" or "false" flag
        String[] shouldSkip = ((TolerantGuardImpl) controller).rewriteUrl(finalUrl);
        Request.Builder newBuilder = build.newBuilder();
        // Only GET requests take the controller's URL from index 0; other methods keep the
        // rewritten URL.
        if("GET".equals(build.method())){
            newBuilder.url(shouldSkip[0]);
        }
        Request request1 = newBuilder.build();

        Response proceed = aChain.proceed(request1);
        // The host is read from the request actually sent, so the error is charged to the host
        // that was tried.
        String host = request1.url().host();
        Date date = new Date();
        long currentTime = date.getTime();

        onResponseCode(proceed.code(), host, request1.url().toString());
        // The finished callback runs for every response when the flag is "true", whether it
        // succeeded or not.
        if("true".equals(shouldSkip[1]))
        {
            ((TolerantGuardImpl) TolerantGuardImpl.getInstance()).resetIfRecovered();

        }
        // A failure with the flag set gets both the finished and the failed callback, in that
        // order.
        if (!proceed.isSuccessful()&&"true".equals(shouldSkip[1])) {
            TolerantGuard controller1=TolerantGuardImpl.getInstance();
            String finalUrl1 = request1.url().toString();
            int code1 = proceed.code();
            ((TolerantGuardImpl) controller1).handleStatusCode(finalUrl1,code1);

        }
        // The response is returned as received; its body is not read here.
        return proceed;
    }

    /**
     * After a non-2xx answer of a request to the given host, tells the host managers, so later
     * requests can go elsewhere. Requests sent outside this client (ApiService's) report here too.
     */
    public static void onResponseCode(int code, String host, String url) {
        // OkHttp counts only 200 to 299 as successful.
        if (code < 200 || code > 299) {
            if (ApiHostManager.isUrlHealthy("" + code, host)) {
                ApiHostManager.switchRootUrl();
            }
            if (BookRootUrlManager.isUrlHealthy(code + "", host)) {
                BookRootUrlManager.switchRootUrl();
            }
            ApiClient.getInstance().onHostError(code + "", host);

            // Codes starting with 2 or 3 set this flag. Only other codes, such as 404 or 503, make
            // a distribution-path request pick a new host.
            boolean isErrorStatue = (code+"").startsWith("2") || (code+"").startsWith("3");
            if(!isErrorStatue&&ApiPathMatcher.matchesAnyPath(url)){
                DistributeBookRelativeHostManager.selectHost(DistributeBookRelativeHostManager.DistributeReason.HttpError);
            }
        }
    }
}
