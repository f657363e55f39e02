/*
 * Reports each close of the protocol dialog as an analytics event carrying the book title and
 * whether the agreement box was checked, as 1 or 0.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final ProtocolDialog owner;

    DialogDismissListener(ProtocolDialog protocolDialog) { owner = protocolDialog; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ProtocolStats.getInstance();
        String bookTitle = owner.bookTitle;
        // This runs on every dismissal path (confirm, close icon, back key), so the flag records
        // only the checkbox state, not which path closed the dialog.
        int agreedFlag = owner.agreed ? 1 : 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", bookTitle);
        params.put("param2", "" + agreedFlag);
        app.info.AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams("33012", AppHelper.buildEventId(), "-1", params);
    }
}
