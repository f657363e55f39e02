/*
 * Builds a bottom-sheet grid from a menu resource. When an item is tapped, it turns the item's id
 * into a share type code for the listener and reports the click to the analytics helper.
 */
package com.sollalix.zhuishushenqi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cocosw.bottomsheet.BottomSheet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class ShareDialog {
    private Activity activity;
    private ShareListener listener;

    public ShareDialog(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog createShareDialog() {
        BottomSheet.Builder builder = new BottomSheet.Builder(activity);
        builder.sheet(R.menu.share_lucky_game);
        builder.grid();
        builder.listener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // sina gives 0, wx_moments gives 2 and qzone gives 4. Any other id keeps 0, the
                // same code as sina.
                int type = 0;
                switch (which) {
                    case R.id.sina:
                        type = 0;
                        break;
                    case R.id.wx_moments:
                        type = 2;
                        break;
                    case R.id.qzone:
                        type = 4;
                        break;
                }
                // The listener may be null; the click is tracked either way.
                if (listener != null) {
                    listener.onShare(type);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // The dialog is built but not shown; the caller shows it.
        return builder.build();
    }


    public interface ShareListener {
        void onShare(int shareType);
    }
}
