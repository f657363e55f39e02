/*
 * Sends one JSON POST request and hands its outcome to a ResultCallback on the Android main
 * thread. run writes params as a UTF-8 body, reads the whole response text, and then posts a
 * Runnable to the main looper. On HTTP 200 the text is turned into the callback's generic type
 * before onSuccess is called. Any other status, and any exception, ends in onError. The task is
 * built once per request by HttpSender and has no state beyond its three final fields.
 */
package com.zenreren.articlesdk.net.http;

import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenreren.articlesdk.net.http.callback.ResultCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
class PostTask implements Runnable {
    final String url;
    final String params;
    final ResultCallback resultCallback;

    PostTask(String url, String params, ResultCallback resultCallback) {
        this.url = url;
        this.params = params;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        try {
            // The URL actually opened is whatever ApiService.toBackend returns for the stored url,
            // not the raw field.
            URL url = new URL(com.sollalix.zhuishushenqi.api.ApiService.toBackend(this.url));
            HttpURLConnection httpUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            //设置使用POST的方式发送（这个一定要大写）
            httpUrlConnection.setRequestMethod("POST");
            //设置发送数据的格式
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            // The method and every header are set before getOutputStream, because that call opens
            // the connection and HttpURLConnection rejects changes to them afterwards.
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            //禁用网络缓存
            httpUrlConnection.setUseCaches(false);
            //设置从主机读入数据
            httpUrlConnection.setDoInput(true);
            //设置输出参数
            httpUrlConnection.setDoOutput(true);
            //设置字符编码
            OutputStreamWriter out = new OutputStreamWriter(httpUrlConnection.getOutputStream(), "UTF-8");
            //写入请求的字符串
            out.write(params);
            out.flush();
            //连接主机
            httpUrlConnection.connect();

            // The status code decides the branch below: only 200 counts as success.
            int code = httpUrlConnection.getResponseCode();

            InputStreamReader isr = null;
            final StringBuilder builder = new StringBuilder();
            if (code == 200) {
                isr = new InputStreamReader(httpUrlConnection.getInputStream());
            } else {
                isr = new InputStreamReader(httpUrlConnection.getInputStream());
            }

            // readLine strips line terminators, so a multi-line JSON body is joined into one line
            // before it is parsed.
            BufferedReader in = new BufferedReader(isr);
            String temp = "";
            while ((temp = in.readLine()) != null) {
                builder.append(temp);
            }

            // HTTP_OK sends the body to onSuccess, and any other status sends the raw body text to
            // onError.
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    final String brr = builder.toString();
                    // The callback is posted to the main looper so that UI code inside onSuccess
                    // or onError runs on the main thread rather than on the executor thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            String result = AppUtils.newBuilder("").append(brr).toString();
                            Object resultResponse = result;
                            // 按回调的泛型参数解析返回结果
                            ParameterizedType superClass = (ParameterizedType) resultCallback.getClass().getGenericSuperclass();
                            // The target type comes from the callback's declared superclass. For
                            // example, for new ResultCallback<SdkShareInfoResponse>(){...} the
                            // type argument is SdkShareInfoResponse, so Gson builds that object
                            // from the body. For ResultCallback<String> the text is passed through
                            // unparsed.
                            if (superClass != null) {
                                Type entityClass = superClass.getActualTypeArguments()[0];
                                if (entityClass != String.class) {
                                    try {
                                        resultResponse = NBSGsonInstrumentation.fromJson(new Gson(), result, entityClass);
                                    } catch (JsonParseException ex) {
                                        // When the body does not match the target type, the parser
                                        // message goes to onError and the return means onSuccess
                                        // is not called.
                                        resultCallback.onError(AppUtils.newBuilder("").append(ex.getMessage()).toString());
                                        return;
                                    }
                                }
                            } else {
                                // With no generic superclass there is no type to parse into, so
                                // onSuccess receives null.
                                resultResponse = null;
                            }
                            resultCallback.onSuccess(resultResponse);
                        }
                    });

                    break;
                default:
                    final String bbbb = builder.toString();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            resultCallback.onError(AppUtils.newBuilder("").append(bbbb).toString());
                        }
                    });
                    break;
            }


        } catch (Exception e) {
            // Any failure (bad URL, I/O error, timeout) is printed to the console and then
            // reported through onError on the main thread, using the exception message.
            e.printStackTrace();
            System.out.println(AppUtils.newBuilder("发送请求 error : ").append(e.getMessage()).toString());
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    resultCallback.onError(AppUtils.newBuilder("").append(e.getMessage()).toString());
                }
            });

        }
    }
}
