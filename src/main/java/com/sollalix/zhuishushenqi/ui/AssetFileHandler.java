/*
 * Serves one packaged asset as the HTTP response for an AndroidAsync server route. Each request
 * opens the asset again through the activity's AssetManager, sets the content type when one was
 * given, and streams the bytes. Any IOException, including a missing asset, sends a short error
 * text as the body instead.
 */
package com.sollalix.zhuishushenqi.ui;

import java.io.IOException;
import java.io.InputStream;

class AssetFileHandler implements com.koushikdutta.async.http.server.HttpServerRequestCallback {

    final WifiActivity activity;

    final String assetPath;

    final String contentType;

    AssetFileHandler(WifiActivity wifiactivity, String s, String s1) {

        activity = wifiactivity;
        assetPath = s;
        contentType = s1;

    }

    @Override
    public void onRequest(com.koushikdutta.async.http.server.AsyncHttpServerRequest request, com.koushikdutta.async.http.server.AsyncHttpServerResponse response) {

        try {

            InputStream inputstream = activity.getAssets().open(assetPath);

            // A null content type leaves the response with whatever type it has by default.
            if(contentType != null) {

                ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) (response)).setContentType(contentType);
            }

            // The count from available() is sent as the response length together with the stream.
            long l = inputstream.available();
            ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) (response)).sendStream(inputstream, l);

        } catch(IOException ioexception) {
            ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) (response)).send("error!!");
            ioexception.printStackTrace();
        }
    }
}
