/*
 * Wraps an AlertDialog builder that asks whether to go to a partner website. Confirming opens the
 * URL with an ACTION_VIEW intent started from the given context, and cancelling just closes the
 * dialog. The builder is set up once in the constructor.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebsiteJumpDialog  {

    private final Context context;
    private final AlertDialog.Builder builder;

    public WebsiteJumpDialog(Context context, final String url) {

        this.context = context;
        builder = new AlertDialog.Builder(context);
        builder.setMessage("是否跳转至「合作方网站」？");
        // 取消
        builder.setNegativeButton(android.R.string.cancel, null);
        // 确定
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // A null or empty URL starts no intent, but the button press is still
                        // tracked.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent= new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The URL string is parsed as given; the intent carries it as its
                            // data.
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            WebsiteJumpDialog.this.context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    /**
     * Every call creates a new dialog from the same configured builder.
     */
    public void show() {
        builder.create().show();
    }
}
