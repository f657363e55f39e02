/*
 * Turns a text view into a tap-to-copy diagnostics label. Every constructor makes the view its own
 * click listener, and onClick joins channel, market channel, version name, version code and, for a
 * signed-in user, the user ID into one string. That string goes onto the system clipboard as plain
 * text, and a short toast confirms the copy.
 */
package com.sollalix.zhuishushenqi.mine.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
public class CopyTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Kept from the constructor for the clipboard service, the version-code lookup and the toast
     * in onClick.
     */
    Context context;

    public CopyTextView(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public CopyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public CopyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Fields are appended in a fixed order, and each one after the first starts on a new line,
        // so the copied text has no trailing newline.
        StringBuffer builder = new StringBuffer();
        builder.append(AppUtils.newBuilder("Channel: ").append(ChannelHelper.getChannel()).toString());
        builder.append("\nMarketChannel: " + ChannelHelper.getMarketChannel());
        builder.append("\nVersion: " + AppHelper.getVersionName());
        builder.append("\nVersionCode: " + AppHelper.getVersionCode(context));
        if (AppHelper.hasAccount()) {
            // Any exception while reaching the user ID is printed, and only that line is dropped;
            // the other fields are still copied.
            try {
                builder.append("\nUserID: " + AppHelper.getAccount().getUser().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", builder.toString());
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast(context, "复制信息成功", Toast.LENGTH_SHORT);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
