/*
 * Turns an OkHttp image response into a decoded Bitmap for a ResultCallback. A network failure, a
 * non-success status, an undecodable body or any exception while decoding all report the same
 * error text. Only a bitmap decoded from a successful response reaches onSuccess.
 */
package com.sollalix.zhuishushenqi.util;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@NBSInstrumented
class BitmapCallback
  implements Callback
{
  final ResultCallback callback;

  BitmapCallback(ResultCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onFailure(Call call, IOException e)
  {
    this.callback.onError("获取图片失败");
  }

  @Override
  public void onResponse(Call call, Response response)
    throws IOException
  {
    try
    {
      // The body is decoded before the status is checked, so an error response's body is read too.
      // The response is closed in finally on every path, including when onSuccess or onError
      // throws.
      InputStream inputStream = response.body().byteStream();
      Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
      if (!response.isSuccessful() || bitmap == null) {
        this.callback.onError("获取图片失败");
      } else {
        this.callback.onSuccess(bitmap);
      }
    } catch (Exception e) {
      this.callback.onError("获取图片失败");
    } finally {
      response.close();
    }
  }
}
