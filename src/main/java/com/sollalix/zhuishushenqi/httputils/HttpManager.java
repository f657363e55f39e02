/*
 * Runs HTTP requests on a background executor and turns their responses into typed results for a
 * caller's HttpCallback. Each public entry point fills an HttpRequestBody through its builder and
 * queues a RequestTask. The task's run method builds an OkHttp call and may swap it for a
 * rewritten call chosen by TolerantGuardImpl. It then executes the call synchronously and routes
 * the body by request method. Results pass through a CallbackForwarder, which uses the singleton's
 * main-thread Handler for MAINTHREAD requests. Non-2xx replies and exceptions are tracked, offered
 * to ErrorReporter and turned into HttpError failures.
 */
package com.sollalix.zhuishushenqi.httputils;

import android.os.Handler;
import android.os.Looper;

import com.android.base.TaskExecutor;
import com.google.gson.JsonSyntaxException;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ProgressCallback;
import com.android.zhuishushenqi.config.HttpClientProvider;
import com.sollalix.zhuishushenqi.httputils.j.TolerantGuard;
import com.sollalix.zhuishushenqi.httputils.j.d.TolerantGuardImpl;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.report.error.ErrorReporter;
import com.sollalix.zhuishushenqi.report.builder.OkHttpReportTarget;
import com.sollalix.zhuishushenqi.util.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public class HttpManager {

    private static HttpManager instance;
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread; CallbackForwarder
     * and the exception paths in RequestTask post through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpManager() {
    }


    /**
     * @return HttpManager
     */
    public synchronized static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }


    /**
     * Returns at once; the request runs later on the shared TaskExecutor executor, and its result
     * arrives only through the callback.
     */
    private void submit(HttpRequestBody requestBody) {
        RequestTask task = new RequestTask(requestBody);
        TaskExecutor.getExecutor().execute(task);
    }

    /**
     * 提交get请求
     *
     * @param url      请求地址
     * @param param    请求参数（未使用）
     * @param dataType Model实体类或String：如果为String类型，则返回的数据就是Stirng
     * @param listener 请求回调
     */
    public void get(String url, Object param, Class dataType, final HttpCallback listener) {
        // The param argument is ignored here, because params are explicitly set to null.
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUrl(url);
        builder.setParams(null);
        builder.setCallback(listener);
        builder.setResponseClass(dataType);
        // Results for requests built here reach the listener on the main thread.
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        HttpRequestBody requestBody = builder.build();
        submit(requestBody);

    }
    /**
     * Queues a caller-built request unchanged, so its uiThread, headers and response class are
     * whatever the caller set; nothing is defaulted here.
     */
    public void execute2(HttpRequestBody httpRequestBody) {
        submit(httpRequestBody);
    }

    /**
     * 提交post请求
     *
     * @param method         请求方法
     * @param url            请求地址
     * @param param          请求参数
     * @param dataType       Model实体类或String：如果为String类型，则返回的数据就是Stirng
     * @param listener       请求回调
     */
    public void post(HttpRequestMethod method, String url, Object param, Class dataType, final HttpCallback listener) {
        // Same steps as get, except that the method and params come from the caller.
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(method);
        builder.setParams(param);
        builder.setUrl(url);
        builder.setCallback(listener);
        builder.setResponseClass(dataType);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        HttpRequestBody requestBody = builder.build();
        submit(requestBody);
    }
    /**
     * Same as post, but also passes a header map, which RequestTask.run hands to the HttpRequest
     * builder.
     */
    public void postWithHeaders(HttpRequestMethod method, String url, Object param, Class dataType, final HttpCallback listener,Map<String,String> headers) {
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(method);
        builder.setParams(param);
        builder.setUrl(url);
        builder.setCallback(listener);
        builder.setResponseClass(dataType);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setHeaders(headers);
        HttpRequestBody requestBody = builder.build();
        submit(requestBody);
    }

    /**
     * 在子线程中提交网络请求
     *
     * @param method         请求方法
     * @param url            请求地址
     * @param param          请求参数
     * @param dataType       Model实体类或String：如果为String类型，则返回的数据就是Stirng
     * @param listener       请求回调
     */
    public void postAsync(HttpRequestMethod method, String url, Object param, Class dataType, final HttpCallback listener) {
        // Builds and queues the task exactly as submit does, including the MAINTHREAD delivery
        // setting.
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(method);
        builder.setParams(param);
        builder.setUrl(url);
        builder.setCallback(listener);
        builder.setResponseClass(dataType);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        HttpRequestBody requestBody = builder.build();
        RequestTask task = new RequestTask(requestBody);
        TaskExecutor.getExecutor().execute(task);
    }

    /**
     * 请求任务 Runnable,子线程执行，切换到主线程进行回调
     */
    class RequestTask implements Runnable {
        /**
         * Outer instance reference, which CallbackForwarder uses to reach mainHandler.
         */
        final HttpManager httpManager = HttpManager.this;
        //请求方法
        private HttpRequestMethod method;
        //请求添加地址
        private String url;
        //请求参数
        private Object body;
        //请求Header
        private Map<String,String> headers;
        /**
         * Set at the start of run to a CallbackForwarder for this task; the result paths below
         * call it rather than listener, except the download progress updates.
         */
        private HttpCallback callback;
        /**
         * Caller's callback, invoked by the forwarder; in the download branch it is also cast to
         * ProgressCallback.
         */
        HttpCallback listener;
        /**
         * Filled only when responseClass is null, from the listener's first generic interface
         * argument, and used as the fallback parse target.
         */
        private Type responseType;
        private Class responseClass;
        HttpRequestBody.HttpUiThread uiThread;

        /**
         * Reads each value from the request's getters once, here, on the submitting thread. When
         * no data type is given, listener must be non-null, because getClass is called on it.
         */
        public RequestTask(HttpRequestBody request) {
            this.method = request.getMethod();
            this.body = request.getParam();
            this.listener = request.getCallback();
            this.url = request.getUrl();
            this.responseClass = request.getDataType();
            this.headers = request.getHeaders();
            this.uiThread = request.getUiThread();
            //获取泛型类型
            if (responseClass == null) {
                //响应信息
                Type[] types = listener.getClass().getGenericInterfaces();
                // For a listener class whose first implemented interface is parameterized, such as
                // SomeCallback<Foo>, responseType becomes Foo; a raw or non-generic first
                // interface leaves it null.
                if (types.length > 0 && types[0] instanceof ParameterizedType) {
                    //仅获取第一个接口参数中的第一个泛型
                    responseType = ((ParameterizedType) types[0]).getActualTypeArguments()[0];

                }
            }

        }


        @Override
        public void run() {
            // The request is built inside run, on the executor thread, from the values copied in
            // the constructor.
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.body(body);
            requestBuilder.url(url);
            requestBuilder.method(method);
            requestBuilder.headers(headers);
            HttpRequest request = requestBuilder.build();

            Call call = HttpCallFactory.getInstance().newCall(request);

            // When the factory returns no call, run ends without invoking any callback.
            if (call == null) return;


            TolerantGuard service = TolerantGuardImpl.getInstance();
            // The cast requires the factory's call to be OkHttp's RealCall. rewriteUrl's result is
            // used as paths[0] = replacement URL and paths[1] = "true" on a hit.
            String codePath = ((RealCall) call).request().url().toString();
            String[] paths = ((TolerantGuardImpl) service).rewriteUrl(codePath);

            // 命中时改用 paths[0] 作为请求地址，并重写 Host 头
            TolerantGuard service2 = TolerantGuardImpl.getInstance();
            // The rewrite needs both a hit and isEntered; a hit alone still marks the request as
            // official below.
            if (("true").equals(paths[1]) && ((TolerantGuardImpl) service2).isEntered()) {
                Request originalRequest = ((RealCall) call).request();
                Request.Builder newRequestBuilder = new Request.Builder(originalRequest);
                newRequestBuilder.url(paths[0]);
                // Host is removed first, so the rewritten request carries exactly one Host header,
                // the fixed gateway value, instead of the original URL's host.
                newRequestBuilder.removeHeader("Host");
                newRequestBuilder.addHeader("Host", "gateway.example");
                Request newOriginalRequest = newRequestBuilder.build();
                // A new call from HttpClientProvider replaces the factory's call, and it is later
                // cast to RealCall as well.
                call = HttpClientProvider.getInstance().newCall(newOriginalRequest);
            }

            // Depends only on the hit flag, not on isEntered, so resetIfRecovered and
            // handleStatusCode also run for hits that were not rewritten.
            final boolean isReqOfficial = ("true").equals(paths[1]);
            // Start time in epoch milliseconds, passed to trackFailure.
            final long start = new Date().getTime();
            try {
                // The forwarder is assigned before execute, so both catch blocks below post to a
                // non-null callback.
                callback = new CallbackForwarder(RequestTask.this);

                RealCall call2 = ((RealCall) call);
                // Blocks this executor thread until the response headers arrive; network errors
                // surface in the generic Exception branch.
                Response response = call2.execute();
                RequestTracker.getInstance().trackRequest(call2, url);
                response.code();


                // Runs for every response to an official request, successful or not, as soon as it
                // arrives.
                if (isReqOfficial) ((TolerantGuardImpl) TolerantGuardImpl.getInstance()).resetIfRecovered();


                // Example: a 404 reply is not 2xx, so the listener gets an HttpError built from
                // the url, "404" and the body text, and dispatchResponse is skipped.
                if (!response.isSuccessful()) {
                    //响应失败的情况，比如 404 等
                    RequestTracker.getInstance().trackFailure(call2, url, start, "Unexpected response code:" + response.code());
                    // The body is read here to fill the error, before the guard and the reporter
                    // see the response.
                    callback.onFailure(ShareCallback.fromResponse(url, "" + response.code(), (response.body()!=null)?response.body().string():""));
                    if (isReqOfficial) {
                        TolerantGuard service3 = TolerantGuardImpl.getInstance();
                        // The status is recorded against the URL of the response's request, not
                        // the task's url field, so a rewritten request reports the rewritten URL.
                        String itemCode = response.request().url().toString();
                        int statusCode = response.code();
                        ((TolerantGuardImpl) service3).handleStatusCode(itemCode, statusCode);
                    }

                    // Reporting happens after the listener has been notified, and only if
                    // ErrorReporter's filter accepts the target.
                    ErrorReporter reporter = ErrorReporter.getInstance();
                    OkHttpReportTarget target = new OkHttpReportTarget();
                    target.withResponse(response);
                    target.fillRequest(response.request());
                    reporter.reportIfFilterMatch(target);
                    return;
                }


                // Exceptions thrown while parsing in dispatchResponse, including
                // JsonSyntaxException and ClassCastException, reach the catch blocks below.
                dispatchResponse(response);
                return;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                RequestTracker.getInstance().trackFailure(call, url, start, JsonSyntaxException.class.getName());
                // Posting here, and the forwarder possibly posting again, means exception failures
                // reach the listener on the main thread whatever uiThread says.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new HttpError("999", "json解析异常"));
                    }
                });
            } catch (final Exception ex) {
                // Catches every other exception, including IOException from execute or from
                // reading the body. The report puts the exception message in the target's
                // request-body slot.
                ex.printStackTrace();
                RequestTracker.getInstance().trackFailure(call, url, start, ex.getClass().getName());
                ErrorReporter reporter = ErrorReporter.getInstance();

                OkHttpReportTarget target = new OkHttpReportTarget();
                target.withRequestBody(ex.getLocalizedMessage());
                // The request reported is the one held by call, which is the rewritten request
                // whenever a rewrite replaced the call.
                target.fillRequest(((RealCall) call).request());
                reporter.reportIfFilterMatch(target);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ShareCallback.fromException(url, ex));
                    }
                });
            }
        }
        /**
         * Branches on the ordinal position of the HttpRequestMethod constant, so reordering that
         * enum changes which branch each method takes. Ordinals not listed fall to default, and
         * the listener is not called.
         */
        private void dispatchResponse(final Response response) throws IOException {
            // 按请求方法的序号分发
            switch (method.ordinal()) {
                // Ordinals 0 and 9 try responseClass first, then responseType, and fail with an
                // HttpError when neither applies. Example: body {"a":1} with responseClass Foo
                // yields fromJson(body, Foo), while a blank body ends in the empty-body error.
                case 0:
                case 9:
                    String responseStr = response.body().string();
                    Object tmp;

                    if (AppUtils.isBlank(responseStr) || responseClass == null) {
                    } else {
                        // True for String itself and for its supertypes, such as Object or
                        // CharSequence, so those receive the raw text unparsed.
                        if (responseClass.isAssignableFrom(String.class)) {
                            tmp = responseStr;
                        } else {
                            tmp = JsonUtils.fromJson(responseStr, responseClass);
                        }
                        callback.onSuccess(tmp);
                        return;
                    }

                    if (AppUtils.isBlank(responseStr) || responseType == null) {
                    } else {
                        if (responseType == String.class) {
                            tmp = responseStr;

                        } else tmp = JsonUtils.fromJsonType(responseStr, responseType);
                        callback.onSuccess(tmp);
                        return;
                    }

                    HttpError error;
                    // Reached only when the body is blank or neither type is set; a non-blank body
                    // with no target type yields the type error instead.
                    if (AppUtils.isBlank(responseStr)) {
                        error = new HttpError("数据异常", "数据返回body为空");
                    } else error = new HttpError("解析类型异常", "请设置请求类型");
                    callback.onFailure(error);
                    return;
                // These ordinals go through parseBody, which, unlike the branch above, never
                // reports an error for a blank body.
                case 1:
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                    parseBody(response);
                    return;
                // Download branch. body must be a RequestDownLoadModel and listener a
                // ProgressCallback, or the casts throw ClassCastException, which run's generic
                // catch turns into a failure.
                case 4:
                    //下载文件
                    final RequestDownLoadModel downLoadModel = (RequestDownLoadModel) body;
                    final String saveFileDir = downLoadModel.getDirPath();
                    final String saveFileName = downLoadModel.getFileName();
                    File file = new File(saveFileDir);
                    // Creates any missing directories before the output file is opened.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File outputFilePath = new File(saveFileDir, saveFileName);

                    // A createNewFile error is only printed; FileOutputStream below opens the file
                    // by path and truncates any existing content.
                    if (!outputFilePath.exists()) {
                        try {
                            outputFilePath.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        // OkHttp reports -1 when the length is unknown, and that value is passed
                        // as total on every onProgress call.
                        long total = response.body().contentLength();
                        long current = 0;
                        is = response.body().byteStream();

                        fos = new FileOutputStream(outputFilePath);
                        // Example: for a 5000-byte body whose reads fill the 2048-byte buffer,
                        // progress is reported as 2048, 4096 and then 5000.
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            ((ProgressCallback) listener).onProgress(current, total);
                        }
                        fos.flush();
                        // Success carries null data; the result is the file on disk.
                        callback.onSuccess(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure is delivered with a null error before the report is sent.
                        callback.onFailure(null);
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        OkHttpReportTarget target = new OkHttpReportTarget();
                        target.withResponse(response);
                        target.fillRequest(response.request());
                        target.withRequestBody(e.getLocalizedMessage());
                        reporter.reportIfFilterMatch(target);
                        return;
                    } finally {

                        // Both streams are closed on every exit path, including the early return
                        // in the catch block.
                        try {
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                // Ordinal 6 has no error path: a blank body, or one with no usable parse target,
                // is delivered as the raw string through onSuccess.
                case 6:
                    String responseStr2 = response.body().string();
                    Object tmp2;

                    if (AppUtils.isBlank(responseStr2) || responseClass == null) {
                        if (AppUtils.isBlank(responseStr2) || responseType == null || responseType == String.class) {
                            tmp2 = responseStr2;
                        } else {
                            tmp2 = JsonUtils.fromJsonType(responseStr2, responseType);
                        }
                    } else {
                        if (responseClass.isAssignableFrom(String.class)) {
                            tmp2 = responseStr2;
                        } else {
                            tmp2 = JsonUtils.fromJson(responseStr2, responseClass);
                        }
                    }
                    callback.onSuccess(tmp2);
                    return;
                default:
                    break;
            }
        }

        /**
         * Unlike the first branch of dispatchResponse, a responseClass of String still goes
         * through fromJson, and when no type applies the raw text is delivered as success instead
         * of an error.
         */
        private void parseBody(final Response response) throws IOException {
            String responseStr = response.body().string();
            Object tmp = responseStr;

            if (AppUtils.isBlank(responseStr) || responseClass == null) {
            } else {
                tmp = JsonUtils.fromJson(responseStr, responseClass);
                callback.onSuccess(tmp);
                return;
            }

            // Falls back to the listener's generic type; with no usable type, tmp keeps the raw
            // body string.
            if (AppUtils.isBlank(responseStr) || responseType == null) {
            } else if (responseType == String.class) {
                tmp = responseStr;

            } else tmp = JsonUtils.fromJsonType(responseStr, responseType);
            callback.onSuccess(tmp);
        }
    }
}
