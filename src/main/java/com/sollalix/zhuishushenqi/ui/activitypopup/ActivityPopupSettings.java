/*
 * Lazily created singleton preference store whose name is supplied through getPrefsName. It also
 * reads popup activity results cached on disk under a fixed key.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerPrefs;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityPopupSettings extends FloatLayerPrefs {
    private static ActivityPopupSettings instance;

    private ActivityPopupSettings() {
    }

    public static ActivityPopupSettings getInstance() {
        if (instance == null) {
            instance = new ActivityPopupSettings();
        }
        return instance;
    }

    @Override
    public String getPrefsName() {
        return "zssq_activity_popup_settings";
    }

    /**
     * Returns null when nothing is cached, when the cached object is not an ActivityPopupBean,
     * when isOk() is false, or when reading the bean throws. Otherwise it returns the bean's
     * results list as getResults gives it.
     */
    public List<ActivityPopupBean.ActivityDocBean> getActivityPopupResults() {
        List<ActivityPopupBean.ActivityDocBean> list = null;
        ActivityPopupBean activityPopupBean;
        Serializable object = FileCacheUtils.readInternalObject("ACTIVITY_POPUP_RESULTS");
        if (object instanceof ActivityPopupBean) {
            try {
                activityPopupBean = (ActivityPopupBean) object;
                if(activityPopupBean != null && activityPopupBean.isOk()) {
                    list = activityPopupBean.getResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
