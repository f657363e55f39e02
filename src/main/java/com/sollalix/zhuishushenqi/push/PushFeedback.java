/*
 * Reports a push-notification click from the extras that the push proxy attached to the launched
 * intent. When both task and message ids are present, it sends a clicked feedback through
 * PushSubscribeManager and records event T11. If the five-element sensor_data array is present, it
 * also builds analytics contexts from the array and the optional sf JSON and tracks an InsideLink
 * exposure. Separately, it lowers a static counter toward zero on each reported click.
 */
package com.sollalix.zhuishushenqi.push;

import android.content.Intent;
import android.text.TextUtils;

import analytics.AnalyticsContext;
import analytics.ExposureReporter;
import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFeedback {
    /**
     * Static counter. Only lowered here, by one per reported click and never below zero, or reset
     * to zero.
     */
    private static int feedbackCount = 0;

    public static void resetFeedbackCount() {
        feedbackCount = 0;
    }

    public static void sendFeedback(Intent intent) {
        LogUtil.info("GeTuiIntentService", "sendFeedbackMessage1");
        String taskId = intent.getStringExtra("getui_task_id");
        String messageId = intent.getStringExtra("getui_message_id");
        String[] sensorData = intent.getStringArrayExtra("sensor_data");
        String sensorSfData = intent.getStringExtra("sensor_sf_data");
        // Without both ids nothing is reported and the counter is left unchanged.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
            LogUtil.info("GeTuiIntentService", "sendFeedbackMessage2");
            boolean isGetuiCustomize = intent.getBooleanExtra("is_getui_customize", false);
            if (isGetuiCustomize) {
                PushSubscribeManager.getInstance();
                AppInfoHolder.getInstance().getContext();
                LogUtil.info("GeTuiIntentService", "sendFeedbackMessage=false");
            }
            // Sent once both ids are present, whether or not sensor_data is available.
            PushSubscribeManager.getInstance().sendFeedbackMessage(AppInfoHolder.getInstance().getContext(), taskId,
                    messageId, PushSubscribeManager.ACTION_CLICKED);
            AppHelper.recordEvent("T11", null, new String[]{"", taskId, "1"});
            // Indices follow the proxy's array: 0 title, 1 page title, 2 type, 3 data, 4 body. Any
            // other length skips the analytics part.
            if (sensorData != null && sensorData.length == 5) {
                LogUtil.info("GeTuiIntentService", "sendFeedbackMessage3");
                String title = sensorData[0];
                String subTitle = sensorData[1];
                String type = sensorData[2];
                String typedata = sensorData[3];
                AnalyticsContext instance = AnalyticsContext.create();
                instance.put("msg_title", title);
                instance.put("task_id", taskId);
                instance.put("message_id", messageId);
                // The link data becomes dest_id, its type dest_key and the page title dest_name.
                instance.put("dest_id", typedata);
                instance.put("dest_key", type);
                instance.put("dest_name", subTitle);
                String sfPlanId = null;
                if (!TextUtils.isEmpty(sensorSfData)) {
                    try {
                        JSONObject sfJSONObject = new JSONObject(sensorSfData);
                        instance.put("sf_plan_id", sfJSONObject.optString("sf_plan_id"));
                        instance.put("sf_audience_id", sfJSONObject.optString("sf_audience_id"));
                        instance.put("sf_plan_strategy_id", sfJSONObject.optString("sf_plan_strategy_id"));
                        instance.put("sf_plan_type", sfJSONObject.optString("sf_plan_type"));
                        String sf_strategy_unit_id = sfJSONObject.optString("sf_strategy_unit_id");
                        // A JSON null read through optString arrives as the text "null", so it is
                        // normalised to an empty id.
                        if ("null".equals(sf_strategy_unit_id) || sf_strategy_unit_id == null) {
                            sf_strategy_unit_id = "";
                        }
                        instance.put("sf_strategy_unit_id", sf_strategy_unit_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                InsideLink readingTarget = InsideLinkFactory.create(sensorData[2], sensorData[3], sensorData[0]);
                // The sf JSON is parsed a second time for the "$"-prefixed context. sfPlanId is
                // only set here, so without sf data the exposure is tracked with a null plan id.
                if (!TextUtils.isEmpty(sensorSfData)) {
                    String msgTitle = sensorData[0];
                    String msgContent = sensorData[4];
                    try {
                        AnalyticsContext sfContext = AnalyticsContext.create();
                        sfContext.put("$sf_msg_title", msgTitle);
                        sfContext.put("$sf_msg_content", msgContent);
                        JSONObject sfJSONObject = new JSONObject(sensorSfData);
                        sfContext.put("$sf_msg_id", sfJSONObject.optString("sf_msg_id"));
                        sfPlanId = sfJSONObject.optString("sf_plan_id");
                        sfContext.put("$sf_plan_id", sfPlanId);
                        // Unlike the first context, this one omits the audience id entirely when
                        // it is the text "null".
                        if (!"null".equals(sfJSONObject.optString("sf_audience_id"))) {
                            sfContext.put("$sf_audience_id", sfJSONObject.optString("sf_audience_id"));
                        }
                        sfContext.put("$sf_link_url", sfJSONObject.optString("sf_link_url"));
                        sfContext.put("$sf_plan_strategy_id", sfJSONObject.optString("sf_plan_strategy_id"));
                        sfContext.put("$sf_plan_type", sfJSONObject.optString("sf_plan_type"));
                        String strategyUnitId = sfJSONObject.optString("sf_strategy_unit_id");
                        sfContext.put("$sf_strategy_unit_id", !"null".equals(strategyUnitId) && strategyUnitId != null ? strategyUnitId : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ExposureReporter.trackInsideLinkExposure("个推推送", "运营资源曝光", sfPlanId, readingTarget);
            }
            // Floored at zero, so extra clicks cannot push the counter negative.
            if (feedbackCount > 0) {
                feedbackCount--;
            }
        }
    }
}
