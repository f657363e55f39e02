package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

/**
 * Wi-Fi transfer: while this screen is open the phone serves an upload page on port 12345. A txt
 * file uploaded from a browser is stored in the Wi-Fi folder and put on the shelf.
 */
public class WifiActivity extends BaseActivity {

    public static final int PORT = 12345;

    private AsyncHttpServer server;
    /**
     * The name the page announced through /filename for the upload that follows.
     */
    private final String[] fileNames = new String[1];
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        setActionTitle("WiFi传书");
        stateView = (TextView) findViewById(R.id.wifi_state);
        ((TextView) findViewById(R.id.wifi_address)).setText(getAddress());
        startServer();
    }

    @Override
    protected void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    private String getAddress() {
        int ip = 0;
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            ip = info != null ? info.getIpAddress() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format(Locale.US, "http://%d.%d.%d.%d:%d", ip & 0xff, (ip >> 8) & 0xff,
                (ip >> 16) & 0xff, (ip >> 24) & 0xff, PORT);
    }

    private void startServer() {
        server = new AsyncHttpServer();
        server.get("/", new IndexHtmlHandler(this));
        server.get("/upload.js", new AssetFileHandler(this, "upload.js", "application/javascript"));
        server.get("/files", new BookFileListHandler(this));
        server.get("/files/.*", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                String name = new File(request.getPath()).getName();
                BookFile bookFile = new BookFile();
                bookFile.setName(name);
                new BookFileServeHandler(WifiActivity.this, bookFile).onRequest(request, response);
            }
        });
        server.post("/filename", new UploadFileNameHandler(this, fileNames));
        server.post("/files", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                receiveUpload(request, response);
            }
        });
        server.listen(PORT);
    }

    /**
     * Writes the file part of a multipart upload into the Wi-Fi folder. Only a .txt file goes on
     * the shelf; the reply is "finish" or "error".
     */
    private void receiveUpload(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
        if (!(request.getBody() instanceof MultipartFormDataBody)) {
            response.code(400);
            response.send("error");
            return;
        }
        final MultipartFormDataBody body = (MultipartFormDataBody) request.getBody();
        final File[] target = new File[1];
        final FileOutputStream[] out = new FileOutputStream[1];
        body.setMultipartCallback(new MultipartFormDataBody.MultipartCallback() {
            @Override
            public void onPart(Part part) {
                closeQuietly(out[0]);
                out[0] = null;
                if (!part.isFile()) {
                    body.setDataCallback(null);
                    return;
                }
                String name = fileNames[0] != null ? fileNames[0] : new File(part.getFilename()).getName();
                File dir = FileCacheUtils.getCacheFolder(AppConstants.wifiDir);
                target[0] = dir == null ? null : new File(dir, name);
                try {
                    out[0] = target[0] == null ? null : new FileOutputStream(target[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                body.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                        try {
                            if (out[0] != null) {
                                out[0].write(bb.getAllByteArray());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        bb.recycle();
                    }
                });
            }
        });
        request.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                closeQuietly(out[0]);
                fileNames[0] = null;
                if (ex != null || target[0] == null || !target[0].exists()) {
                    response.send("error");
                    return;
                }
                addToShelf(target[0]);
                response.send("finish");
            }
        });
    }

    private void addToShelf(final File file) {
        if (!file.getName().toLowerCase(Locale.US).endsWith(".txt")) {
            return;
        }
        BookFile bookFile = new BookFile(file);
        bookFile.setUpdated(new Date());
        TxtFileObject.add(bookFile);
        BusHolder.getBus().post(new BookSyncEvent());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateView != null) {
                    stateView.setText("已上传：" + file.getName());
                }
            }
        });
    }

    private static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
