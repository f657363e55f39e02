/*
 * Builds a bottom sheet with two share buttons. Tapping either one dismisses the sheet and reports
 * a channel code to the ShareChannelListener: 2 for the share_wechat_moment view and 1 for the
 * share_wechat view. createDialog returns the sheet without showing it, so the caller must call
 * show.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class ShareBottomSheetDialog {
    private LinearLayout wechatButton;
    private LinearLayout wechatMomentButton;
    /**
     * May be null; clicks then only dismiss the sheet.
     */
    private ShareChannelListener listener;
    private Activity activity;

    public ShareBottomSheetDialog(Activity activity2, ShareChannelListener shareChannelListener) {
        activity = activity2;
        listener = shareChannelListener;
    }

    public Dialog createDialog() {
        // Inflated without a parent, so the sheet supplies the layout params when it takes the
        // view.
        View view = LayoutInflater.from(activity).inflate(R.layout.reset_sign_layout, null, false);
        // Each createDialog call inflates a fresh view and replaces both button fields with its
        // views.
        wechatMomentButton = view.findViewById(R.id.share_wechat_moment);
        wechatButton = view.findViewById(R.id.share_wechat);
        BottomSheet.Builder builder = new BottomSheet.Builder(activity);
        builder.view(view);
        BottomSheet sheet = builder.build();
        // The listeners are attached after build and capture the built sheet, so each button
        // dismisses the sheet created in the same call.
        wechatMomentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (sheet != null) {
                    sheet.dismiss();
                }
                if (listener != null) {
                    listener.onClick(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (sheet != null) {
                    sheet.dismiss();
                }
                if (listener != null) {
                    listener.onClick(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return sheet;
    }

    /**
     * Receives the code of the tapped button, 1 or 2.
     */
    public interface ShareChannelListener {
        void onClick(int i);
    }
}
