/*
 * Answers each HTTP request routed to it by streaming the bundled index.html asset, opened through
 * the WifiActivity's assets, as the response body. If the asset cannot be opened, the client gets
 * the plain text "error!!" and the stack trace is printed.
 */
package com.sollalix.zhuishushenqi.ui;

import java.io.IOException;
import java.io.InputStream;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

class IndexHtmlHandler
        implements HttpServerRequestCallback
{
  IndexHtmlHandler(WifiActivity activity)
  {
    this.activity = activity;
  }
  
  private final WifiActivity activity;
  
  @Override
  public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
  {
    try
    {
      InputStream stream = this.activity.getAssets().open("index.html");
      ((AsyncHttpServerResponseImpl)response).sendStream(stream, stream.available());
      return;
    }
    catch (IOException e)
    {
      ((AsyncHttpServerResponseImpl)response).send("error!!");
      e.printStackTrace();
    }
  }
}
