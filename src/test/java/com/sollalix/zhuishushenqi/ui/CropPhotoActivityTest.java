package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop a photo: the picked picture is cropped and saved where the profile screen asked ("使用"). */
@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {

    @Test
    public void croppedAvatarIsSavedToTheOutput() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picked = new File(dir, "picked.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File avatar = new File(dir, "avatar.png");
        // as ModifyUserInfoActivity starts it after the picker
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class);
        crop.setData(Uri.fromFile(picked));
        crop.putExtra("output", Uri.fromFile(avatar));
        CropPhotoActivity screen = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().visible().get();
        screen.rightActionText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(avatar.length() > 0);
    }
}
