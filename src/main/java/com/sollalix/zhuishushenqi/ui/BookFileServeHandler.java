/*
 * Serves one book file over the async HTTP server. Each request looks up the BookFile's name
 * inside the wifi cache folder and sends that file back as an attachment download. When the folder
 * is unavailable, it replies with the text "error" instead.
 */
package com.sollalix.zhuishushenqi.ui;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;

class BookFileServeHandler implements com.koushikdutta.async.http.server.HttpServerRequestCallback {
    final BookFile bookFile;

    BookFileServeHandler(WifiActivity wifiActivity,BookFile bookFile) {
        this.bookFile=bookFile;
    }

    @Override
    public void onRequest(com.koushikdutta.async.http.server.AsyncHttpServerRequest request, com.koushikdutta.async.http.server.AsyncHttpServerResponse response) {
        String name = bookFile.getName();
        // A null folder is the only case that leads to the error reply; the file itself is not
        // checked for existence here.
        File wifiDir = FileCacheUtils.getCacheFolder(AppConstants.wifiDir);

        File file = null;
        if (wifiDir != null) {
            file = new File(wifiDir,name);
        }

        if (file != null) {
            ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) response).getHeaders().getMultiMap().add("Content-Disposition", "attachment");
            ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) response).sendFile(file);
        } else {
            ((com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl) response).send("error");
        }
    }
}
