/*
 * Handles a tap on the floating layer's body. It reports an exposure for the activity bean, hands
 * the bean and host activity to the redirect handler, then records event "10341" carrying the bean
 * id. A tap sends param4 "1", while FloatCloseListener sends the same event with "0", so that
 * value tells the two actions apart.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerView;
import com.sollalix.zhuishushenqi.ui.floatlayer.RedirectTypeHandler;
import com.sollalix.zhuishushenqi.util.AppHelper;
import app.info.AppInfoHolder;
import analytics.ExposureReporter;

import java.util.HashMap;
import java.util.Map;

class FloatBodyClickListener implements FloatLayerView.BodyClickListener {
    final FloatLayerBean.ActivityBean bean;
    final Activity activity;

    FloatBodyClickListener(FloatLayerBean.ActivityBean bean, Activity activity) {
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onBodyClick() {
        ExposureReporter.trackFloatLayerExposure(bean);
        RedirectTypeHandler.handleRedirect(
                activity,
                bean);
        Map<String, Object> map = new HashMap<>();
        map.put("param1", "1");
        map.put("param2", "32");
        map.put("param3", bean.get_id());
        map.put("param4", "1");
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams(
                "10341",
                AppHelper.buildEventId(), null,
                map);
    }
}
