/*
 * Async HTTP server callback that stores an uploaded file's name in a one-element array it shares
 * with its creator. It reads the url-encoded form body, strips any directory part from each
 * "filename" value, and writes the result to fileNames[0]. It replies "finish" whatever the form
 * held.
 */
package com.sollalix.zhuishushenqi.ui;

import org.apache.http.NameValuePair;

class UploadFileNameHandler
  implements com.koushikdutta.async.http.server.HttpServerRequestCallback
{
  final String[] fileNames;

  UploadFileNameHandler(WifiActivity activity, String[] fileNames)
  {
    this.fileNames = fileNames;
  }

  @Override
  public void onRequest(com.koushikdutta.async.http.server.AsyncHttpServerRequest request, com.koushikdutta.async.http.server.AsyncHttpServerResponse response)
  {
    // The casts require the server's own request implementation and a url-encoded form body.
    for (NameValuePair pair : ((com.koushikdutta.async.http.body.UrlEncodedFormBody)((com.koushikdutta.async.http.server.AsyncHttpServerRequestImpl)request).getBody()).get())
    {
      if ("filename".equals(pair.getName())) {
        String name = baseName(pair.getValue());
        // An empty result, "." or ".." is skipped and fileNames[0] keeps its earlier value; when
        // several filename pairs pass, the last one wins.
        if ((name == null) || ((name.length() > 0) && !".".equals(name) && !"..".equals(name))) {
          this.fileNames[0] = name;
        }
      }
    }
    ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl)response).send("finish");
  }

  private static String baseName(String name)
  {
    if (name == null) {
      return null;
    }
    // Both separators are checked, e.g. "dir\sub/book.txt" gives "book.txt"; a name with neither
    // separator gives index -1 and is returned whole.
    int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    return name.substring(index + 1);
  }
}
