/*
 * Handles a press on a dialog button by closing the dialog and then opening the chapter URL of the
 * stored OnlineMenuLayoutReaderView through AppHelper.openMarketOrUrl, using that view's reader
 * activity as the context.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;

class OnlineMenuDialogListener implements DialogInterface.OnClickListener {
    final OnlineMenuLayoutReaderView menuView;

    OnlineMenuDialogListener(OnlineMenuLayoutReaderView menuView) {
        this.menuView = menuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int arg1) {
        // The button index arg1 only reaches tracking, so every button that uses this listener
        // opens the same URL.
        dialog.dismiss();
        AppHelper.openMarketOrUrl(this.menuView.readerActivity, this.menuView.getChapterUrl(), null);
        
        SensorsDataAutoTrackHelper.trackDialog(dialog,arg1);
        
    }
}
