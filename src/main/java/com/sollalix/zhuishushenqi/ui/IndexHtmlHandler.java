package com.sollalix.zhuishushenqi.ui;

import java.io.IOException;
import java.io.InputStream;

import com.koushikdutta.async.http.server.b;
import com.koushikdutta.async.http.server.d;
import com.koushikdutta.async.http.server.f;
import com.koushikdutta.async.http.server.h_2;

/**
 * Serves the bundled index.html asset for WifiActivity's local HTTP server. The length comes from
 * available(), and a read failure sends "error!!" instead.
 */
class IndexHtmlHandler
        implements h_2
{
  IndexHtmlHandler(WifiActivity activity)
  {
    this.activity = activity;
  }
  
  private final WifiActivity activity;
  
  @Override
  public void a(b request, d response)
  {
    try
    {
      InputStream stream = this.activity.getAssets().open("index.html");
      ((f)response).p(stream, stream.available());
      return;
    }
    catch (IOException e)
    {
      ((f)response).k("error!!");
      e.printStackTrace();
    }
  }
}
