/*
 * Serves the list of locally cached book files as JSON over the embedded async HTTP server. On
 * each request it reads the cached files from FileCacheUtils, wraps each BookFile in a
 * ResponseBookFile, serializes the list with Gson through the instrumentation wrapper, and sends
 * it with a UTF-8 JSON content type. The activity passed to the constructor is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.model.ResponseBookFile;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
class BookFileListHandler
  implements com.koushikdutta.async.http.server.HttpServerRequestCallback
{
  BookFileListHandler(WifiActivity activity)
  {
  }

  @Override
  public void onRequest(com.koushikdutta.async.http.server.AsyncHttpServerRequest request, com.koushikdutta.async.http.server.AsyncHttpServerResponse response)
  {
    Gson gson = new Gson();
    List<BookFile> bookFiles = FileCacheUtils.listBookFiles();
    ArrayList responseFiles = new ArrayList();
    Iterator<BookFile> iterator = bookFiles.iterator();
    while (iterator.hasNext()) {
      // Each cached file becomes one response entry in the same order, so an empty cache yields an
      // empty JSON array.
      responseFiles.add(new ResponseBookFile(iterator.next()));
    }
    String json = NBSGsonInstrumentation.toJson(gson, responseFiles);
    ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl)response).send("application/json; charset=utf-8", json);
  }
}
