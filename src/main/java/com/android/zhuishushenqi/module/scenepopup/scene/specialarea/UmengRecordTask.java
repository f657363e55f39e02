package com.android.zhuishushenqi.module.scenepopup.scene.specialarea;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Date;

class UmengRecordTask implements Runnable {
    @Override
    public void run() {
        String today = DateHelper.formatDate(new Date(System.currentTimeMillis()));
        String cacheDate = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "AreaSenceBookUmengRecordDate", "");
        if (cacheDate.equals(today)) {
            return;
        }
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "AreaSenceBookUmengRecordDate", today);
    }
}
