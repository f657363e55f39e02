/*
 * Handles the close button of the floating layer. It hides the view, stores today's date under a
 * key built from the bean id, and records event "10341" with param4 "0". It then tells the layer
 * manager to clear its current layer.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.view.View;

import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerSettings;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class FloatCloseListener implements FloatLayerView.CloseClickListener {
    final FloatLayerView view;
    final FloatLayerBean.ActivityBean bean;

    FloatCloseListener(FloatLayerView view, FloatLayerBean.ActivityBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClose() {
        view.setVisibility(View.GONE);
        // The key is "LAST_FLOATLAYER_SHOW_TIME" followed by the bean id, so each activity bean
        // keeps its own last-closed day as text from DateHelper.todayAsInt.
        FloatLayerSettings.getInstance().putString(
                AppUtils.newBuilder("LAST_FLOATLAYER_SHOW_TIME")
                        .append(bean.get_id())
                        .toString(),
                String.valueOf(DateHelper.todayAsInt()));
        // Apart from param4 "0", this map matches the one FloatBodyClickListener sends, so the
        // event's receiver can tell a close from a tap.
        Map<String, Object> map = new HashMap<>();
        map.put("param1", "1");
        map.put("param2", "32");
        map.put("param3", bean.get_id());
        map.put("param4", "0");
        AppInfoHolder.getInstance().getContext();
        AppHelper.recordEventWithParams(
                "10341",
                AppHelper.buildEventId(), null,
                map);
        FloatLayerManager2.getInstance().clearCurrent();
    }
}
