/*
 * Notification adapter for the important type. It reads the last-read time from a stored
 * preference and writes "0" the first time no value exists.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class ImportantNotifAdapter extends NotifAdapter {

    public ImportantNotifAdapter(LayoutInflater inflater) {
        super(inflater, NotifFragment.Type.IMPORTANT);
    }

    @Override
    protected String getLastReadTime() {
        Context context = getContext();
        String v = ToastUtil.getString(context, "pref_new_imp_notif_time", null);
        // On first use the value "0" is saved, so later reads find it instead of null.
        if (v == null) {
            v = "0";
            ToastUtil.putString(context, "pref_new_imp_notif_time", v);
        }
        return v;
    }
}
