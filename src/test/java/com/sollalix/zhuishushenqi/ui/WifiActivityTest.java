package com.sollalix.zhuishushenqi.ui;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import start.StartScreen;

import static com.sollalix.zhuishushenqi.community.CommunityScreens.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi transfer: a .txt posted to the phone's upload page from a browser on this machine lands on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    private static String post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + WifiActivity.PORT + "/files").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            return reply.toString("UTF-8");
        }
    }

    private static BookFile shelved(String name) {
        for (BookFile f : TxtFileObject.getTxtFiles()) {
            if (name.equals(f.getName())) return f;
        }
        return null;
    }

    @Test
    public void uploadedTxtLandsOnTheShelf() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class).setup();
        try {
            String reply = post("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"Night Ferry.txt\"\r\n"
                    + "Content-Type: text/plain\r\n\r\n第一章 Ferry\nThe ferry left at midnight.\n\r\n--XyZ--\r\n");
            assertEquals("finish", reply);
            shadowOf(Looper.getMainLooper()).idle();
            // the upload thread hands the file and the notice on to the main thread
            await(() -> shelved("Night Ferry.txt") != null && "已上传：Night Ferry.txt".equals(
                    ((TextView) controller.get().findViewById(R.id.wifi_state)).getText().toString()));
            BookFile file = shelved("Night Ferry.txt");
            assertTrue(file != null && new java.io.File(file.getFilePath()).length() > 0);
            assertEquals("已上传：Night Ferry.txt",
                    ((TextView) controller.get().findViewById(R.id.wifi_state)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
