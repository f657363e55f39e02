/*
 * Lets the user crop an image chosen elsewhere. onCreate decodes the image from the intent's data
 * URI, shrinks it so its longer side is at most 2048, and shows it in CropView. If opening or
 * decoding fails, it shows a toast and finishes. The title-bar action calls saveCroppedImage. That
 * method shrinks the crop to at most 200 by 200, writes it as a PNG to the path of the "output"
 * URI extra, and returns RESULT_OK with the launching intent.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.CropView;
import com.zhuishushenqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class CropPhotoActivity extends BaseActivity
{
    /**
     * Returns the bitmap unchanged when both sides are under 2048. Otherwise the longer side
     * becomes 2048 and the other keeps the ratio: 4096x3072 gives 2048x1536. A square 3000x3000
     * takes the else branch and gives 2048x2048.
     */
    private Bitmap scaleBitmap(final Bitmap bitmap) {
        if (bitmap.getHeight() < 2048 && bitmap.getWidth() < 2048) {
            return bitmap;
        }
        float n;
        float n2;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            n = 2048.0f;
            n2 = 2048.0f * bitmap.getHeight() / bitmap.getWidth();
        }
        else {
            n2 = 2048.0f;
            n = 2048.0f * bitmap.getWidth() / bitmap.getHeight();
        }
        return Bitmap.createScaledBitmap(bitmap, (int)n, (int)n2, false);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());                   
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_crop_photo);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        this.getIntent().getStringExtra("eventId");
        this.cropView = (CropView)this.findViewById(R.id.crop);
        // The right-side action runs saveCroppedImage on the current crop.
        this.setActionTitleWithRightAction("\u622a\u53d6\u5934\u50cf", "\u4f7f\u7528", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
            	saveCroppedImage(CropPhotoActivity.this);
            }
        });
        final Uri uri = this.getIntent().getData();
            InputStream openInputStream = null;
            try {
                openInputStream = this.getContentResolver().openInputStream(uri);
                final Bitmap decodeStream = NBSBitmapFactoryInstrumentation.decodeStream(openInputStream);
                if (decodeStream != null) {
                    this.cropView.setImageBitmap(this.scaleBitmap(decodeStream));
                }
                else {
                    ToastUtil.showToast("\u65e0\u6cd5\u9884\u89c8\u8be5\u56fe\u7247");
                    this.finish();
                }
            }
            catch (Exception | OutOfMemoryError ex) {
                ex.printStackTrace();
                ToastUtil.showToast("\u65e0\u6cd5\u9884\u89c8\u8be5\u56fe\u7247");
                this.finish();
            }
            finally {
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    }
                    catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                }
                // Placed in finally so the create-end hook runs on every path, including the ones
                // that call finish.
                NBSAppInstrumentation.activityCreateEndIns();
            }
    }

    
    private CropView cropView;

	/**
	 * Static helper that takes the activity explicitly; it ends the screen whether or not the file
	 * write succeeds.
	 */
	static void saveCroppedImage(CropPhotoActivity app) {

		final Bitmap croppedBitmap = app.cropView.getCroppedBitmap();
		Bitmap map;
		// A crop with either side over 200 is stretched to exactly 200x200, so 300x150 becomes
		// 200x200; crops of 200x200 or smaller are written as they are.
		if (croppedBitmap != null && croppedBitmap.getHeight() > 0 && (croppedBitmap.getHeight() > 200 || croppedBitmap.getWidth() > 200)) {
			map = Bitmap.createScaledBitmap(croppedBitmap, 200, 200, false);
		} else {
			map = croppedBitmap;
		}
		Uri uri = app.getIntent().getParcelableExtra("output");
		File file2 = new File(uri.getPath());
		try {
			final FileOutputStream out = new FileOutputStream(file2);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			map.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		// The launching intent is returned as the result data, so the caller gets back its own
		// output extra.
		app.setResult(Activity.RESULT_OK, app.getIntent());
		app.finish();
	}

    @Override
    public void onResume() {
    	 NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
