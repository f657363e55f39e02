/*
 * Click handler for the start-read button. When there is no adapter or no selected tag, it only
 * shows a toast. Otherwise it records one L08 event per selected tag with the channel label and
 * major category, and saves the selection through saveUserPreferences. It then opens
 * UserPreferenceBookActivity with preference_str, finishes this activity and sets
 * first_trust_new_user_walfare to false.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;
import com.sollalix.zhuishushenqi.ui.UserPreferenceBookActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

@NBSInstrumented
class StartReadClickListener implements View.OnClickListener {
    final NewUserChoosePreferenceActivity activity;

    StartReadClickListener(NewUserChoosePreferenceActivity newUserChoosePreferenceActivity) {
        this.activity = newUserChoosePreferenceActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The null-adapter case covers an empty or failed tag list, where setupTagList never
        // created an adapter.
        if (this.activity.adapter == null || this.activity.adapter.getSelectedTags() == null || this.activity.adapter.getSelectedTags().size() <= 0) {
            ToastUtil.showToast("请至少选择一个阅读偏好!");
        } else {
            // The channel label carries over from the previous tag when the gender is unknown
            String channel = null;
            // A fresh params map is built for each tag, but channel lives outside the loop.
            // Example: selecting male X and then a tag Y of unknown gender records 男生 for both; if
            // the first tag's gender is unknown, param1 is null. A null gender throws
            // NullPointerException at the switch.
            for (UserPreferenceTagBean userPreferenceTagBean : this.activity.adapter.getSelectedTags()) {
                HashMap params = new HashMap();
                String gender = userPreferenceTagBean.getGender();
                switch (gender) {
                    case "female":
                        channel = "女生";
                        break;
                    case "picture":
                        channel = "漫画";
                        break;
                    case "male":
                        channel = "男生";
                        break;
                    case "press":
                        channel = "出版";
                        break;
                    default:
                        break;
                }
                params.put("param1", channel);
                params.put("param2", userPreferenceTagBean.getMajorCate());
                AppHelper.recordEventWithParams("L08", AppHelper.buildEventId(), null, params);
            }
            // Must run before the intent is built, because it fills preferenceStr, which becomes
            // the extra.
            NewUserChoosePreferenceActivity.saveUserPreferences(this.activity);
            Intent intent = new Intent();
            intent.setClass(this.activity, UserPreferenceBookActivity.class);
            intent.putExtra("preference_str", this.activity.preferenceStr);
            this.activity.startActivity(intent);
            this.activity.finish();
            ToastUtil.putBoolean(this.activity, "first_trust_new_user_walfare", false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
