/*
 * Runs HTTP calls on a shared pool of worker threads and delivers each outcome on the Android main
 * thread. sendBiddingRequest builds a JSON bid body from app metadata, device data from
 * BiddingApi.buildDeviceInfo and the ad token, posts it, and counts success only when the reply is
 * HTTP 200 and its "result" field is 0. sendRequestAsync posts a body supplied by the caller and
 * succeeds on any non-empty 200 reply. Both read the reply with readStream and pass it to
 * dispatchSuccess or dispatchError, which post SuccessRunnable or ErrorRunnable to the main-thread
 * handler. Both methods return null at once, so results arrive only through the callback.
 */
package com.melnonex.sdk.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;

import com.bxm.sdk.ad.BxmAdParam;
import com.bxm.sdk.ad.util.BxmLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻量级 HttpURLConnection 封装, 用于接口访问
 */
public class AdHttpClient {
    /**
     * Bound to the main looper, so every callback posted through dispatchSuccess or dispatchError
     * runs on the UI thread, whichever worker finished the request.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by both request methods: at most five requests run at once, and further ones wait in
     * the queue until a thread is free.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * 请求广告数据
     */
    public static String sendBiddingRequest(final Context context, String urlString, final BxmAdParam param,
                                            final SuccessCallback callback) {
        // All work, including the package lookups and the network call, happens off the caller's
        // thread, and the method returns before any of it runs.
        executor.execute(new Runnable() {
            public void run() {
                final String placeToken = param.getAdToken();
                // Top-level request body: it holds the SDK version string under "ver", and "app",
                // "device" and "ads" are added below.
                HashMap map = AppUtils.newMap("ver", "2.4.4");

                // 应用信息
                Context applicationContext = context.getApplicationContext();
                HashMap<String, String> appInfo = new HashMap<>();
                String appName;
                // The label and version lookups are serialized on the BiddingApi class lock, so
                // concurrent pool threads don't run them at the same time. The bundle lookup below
                // takes no lock.
                synchronized (BiddingApi.class) {
                    try {
                        int labelRes = applicationContext.getPackageManager()
                                .getPackageInfo(applicationContext.getPackageName(), 0).applicationInfo.labelRes;
                        appName = applicationContext.getResources().getString(labelRes);
                    } catch (Exception e) {
                        BxmLog.error(e);
                        // A failed lookup leaves the field null instead of aborting the request.
                        // The bundle and version lookups below behave the same way.
                        appName = null;
                    }
                }
                appInfo.put("name", appName);
                String packageName;
                try {
                    packageName = applicationContext.getPackageManager()
                            .getPackageInfo(applicationContext.getPackageName(), 0).packageName;
                } catch (Exception e) {
                    BxmLog.error(e);
                    packageName = null;
                }
                appInfo.put("bundle", packageName);
                String versionName;
                synchronized (BiddingApi.class) {
                    try {
                        versionName = applicationContext.getPackageManager()
                                .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        BxmLog.error(e);
                        versionName = null;
                    }
                }
                appInfo.put("ver", versionName);
                map.put("app", new JSONObject(appInfo));

                map.put("device", BiddingApi.buildDeviceInfo(context));
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    // The single ad slot carries a fixed floor price of 1 and the token from the
                    // caller's BxmAdParam. A JSONException here is logged, and the slot is still
                    // sent with whatever was put into it before the failure.
                    object.put("floor_price", 1);
                    object.put("place_token", placeToken);
                } catch (JSONException e) {
                    BxmLog.error(e);
                }
                array.put(object);
                map.put("ads", array);
                JSONObject jsonObject = new JSONObject(map);


                // Serialized through the instrumentation wrapper rather than by calling
                // jsonObject.toString() directly.
                final String params = NBSJSONObjectInstrumentation.toString(jsonObject);

                int statusCode = 0;
                String result = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlString);
                    // The connection is wrapped by the instrumentation library before any setting
                    // is applied to it.
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // Connect and read each time out after 5000 ms. A timeout is thrown as an
                    // exception and reaches the catch block below, which reports it as error code
                    // 0.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Charset", "UTF-8");
                    // Content-Length is the byte count of the encoded body, not its character
                    // count. For example, a Chinese app name takes more UTF-8 bytes than it has
                    // characters.
                    byte[] data = params.getBytes();
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();
                    OutputStream os = conn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();
                    // Reading the status code completes the exchange. Only 200 is parsed as a
                    // reply, so any other 2xx status goes to the error branch.
                    statusCode = conn.getResponseCode();

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        result = readStream(is);
                        int errno;
                        try {
                            JSONObject json = new JSONObject(result);
                            // This is the server's own status, where 0 means success. A body that
                            // isn't JSON, or that lacks an integer "result", is treated as -1.
                            errno = json.getInt("result");
                        } catch (JSONException e) {
                            BxmLog.warn(e);
                            errno = -1;
                        }

                        if (BxmLog.DEBUG) {
                            BxmLog.debug("[from ssp] suc " + errno);
                        }
                        // Example: a 200 reply {"result":3,"msg":"x"} is reported as error code 3
                        // with message "x". If "msg" is missing or empty, the message is the
                        // default no-ad text from parseErrorMessage.
                        if (errno == 0 && callback != null) {
                            dispatchSuccess(callback, result);
                        } else {
                            dispatchError(callback, errno, new Exception(BiddingApi.parseErrorMessage(result)));
                        }
                    } else {
                        if (BxmLog.DEBUG) {
                            BxmLog.debug("[from ssp] err");
                        }
                        if (callback != null) {
                            // A non-200 status is reported with the HTTP status itself as the
                            // code, for example 500.
                            dispatchError(callback, statusCode, new Exception("请求数据失败：" + statusCode));
                        }
                    }
                } catch (Exception e) {
                    BxmLog.error(e);
                    if (callback != null) {
                        // Malformed URLs, I/O failures and timeouts are all reported as code 0,
                        // together with the original exception.
                        dispatchError(callback, 0, e);
                    }
                } finally {
                    if (conn != null) {
                        // Runs on every path, so the connection is released even when the write or
                        // the read throws.
                        conn.disconnect();
                    }
                }
            }
        });
        // Always null: the response reaches the caller only through the callback.
        return null;
    }

    /**
     * 把字节流转换为字符串
     */
    public static String readStream(InputStream is) {
        // Copies the stream into memory in 1024-byte chunks until read returns -1, then decodes
        // all the bytes at once with the platform default charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        String result = null;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            result = new String(baos.toByteArray());
        } catch (IOException e) {
            BxmLog.error(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                BxmLog.error(e);
            }
            try {
                baos.close();
            } catch (IOException e) {
                BxmLog.error(e);
            }
        }
        return result;
    }

    /**
     * Sends params as a JSON body with the given HTTP method on a pool thread. Unlike
     * sendBiddingRequest, it does not inspect the reply body beyond checking that it is non-empty.
     */
    public static String sendRequestAsync(final String method, String urlString, final String params,
                                          final SuccessCallback callback) {
        executor.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlString);
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    // The method string is passed through as given. The body is written for every
                    // method, so callers pass one that carries a body, as postJson does with POST.
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Charset", "UTF-8");
                    // A null params throws here, and the catch block below reports that as code 0.
                    byte[] data = params.getBytes();
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();
                    OutputStream os = conn.getOutputStream();
                    os.write(data);
                    os.flush();
                    os.close();
                    int statusCode = conn.getResponseCode();

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        String result = readStream(is);
                        // An empty 200 reply, or one readStream failed to read and returned as
                        // null, is reported as code -1000 with the no-ad message.
                        if (result == null || result.length() == 0) {
                            dispatchError(callback, -1000, new Exception("无广告数据"));
                        } else {
                            dispatchSuccess(callback, result);
                        }
                    } else {
                        if (callback != null) {
                            dispatchError(callback, statusCode, new Exception("请求数据失败：" + statusCode));
                        }
                    }
                } catch (Exception e) {
                    BxmLog.error(e);
                    if (callback != null) {
                        dispatchError(callback, 0, e);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        // Always null: the response reaches the caller only through the callback.
        return null;
    }

    /**
     * Defers the error to the main thread, so onError runs there and not on the worker thread.
     */
    static void dispatchError(ErrorCallback callback, int code, Exception exception) {
        mainHandler.post(new ErrorRunnable(callback, code, exception));
    }

    /**
     * Defers the reply to the main thread, so onSuccess runs there with the raw response text.
     */
    static void dispatchSuccess(SuccessCallback callback, String result) {
        mainHandler.post(new SuccessRunnable(callback, result));
    }

    /**
     * Failure half of the callback pair. The code is the server result (-1 if it is unreadable),
     * the HTTP status, -1000 or 0, depending on where the request failed.
     */
    public interface ErrorCallback {
        void onError(int code, Exception exception);
    }

    /**
     * Implementers must handle both outcomes, since every request ends in exactly one of the two
     * calls.
     */
    public interface SuccessCallback extends ErrorCallback {
        void onSuccess(String json);
    }
}
