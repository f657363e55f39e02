package com.sollalix.zhuishushenqi.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves a single asset file from the WiFi activity's assets as an HTTP response, with an optional
 * content type.
 */
class AssetFileHandler implements com.koushikdutta.async.http.server.h_2 {

    final WifiActivity activity;

    final String assetPath;

    final String contentType;

    AssetFileHandler(WifiActivity wifiactivity, String s, String s1) {

        activity = wifiactivity;
        assetPath = s;
        contentType = s1;

    }

    @Override
    public void a(com.koushikdutta.async.http.server.b request, com.koushikdutta.async.http.server.d response) {

        // If the asset cannot be opened or read, the response carries a short error text instead.
        try {

            InputStream inputstream = activity.getAssets().open(assetPath);

            // With a null content type, no type is set here.
            if(contentType != null) {

                ((com.koushikdutta.async.http.server.f) (response)).q(contentType);
            }

            long l = inputstream.available();
            ((com.koushikdutta.async.http.server.f) (response)).p(inputstream, l);

        } catch(IOException ioexception) {
            ((com.koushikdutta.async.http.server.f) (response)).k("error!!");
            ioexception.printStackTrace();
        }
    }
}
