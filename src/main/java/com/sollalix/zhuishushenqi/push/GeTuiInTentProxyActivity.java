/*
 * Trampoline activity opened from a push notification that turns the push JSON in the "extra"
 * string into an in-app InsideLink and then finishes itself. If HomeActivity is already in the
 * task stack, the target screen is started directly with tracking extras. Otherwise the app's
 * launch intent is started with the rewritten message JSON, and openInsideLink can later open the
 * link from inside a running activity. Both routes attach task id, message id, a five-element
 * sensor_data array and sf data that PushFeedback reads when it reports the click.
 */
package com.sollalix.zhuishushenqi.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import analytics.ExposureReporter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import org.json.JSONObject;

@NBSInstrumented
public class GeTuiInTentProxyActivity extends Activity {
    /**
     * Does nothing for invalid JSON or a link whose type is unknown. Any exception during parsing
     * or launch is only logged.
     */
    public static void openInsideLink(Activity activity, String content) {
        try {
            if (JsonUtils.isValidJson(content)) {
                PushMessageBean message = JsonUtils.parsePushMessage(content);
                String type = message.getType();
                String typedata = message.getData();
                String title = message.getTitle();
                InsideLink insideLink = InsideLinkFactory.create(type, typedata, title);
                if (insideLink.getType() == null) {
                    return;
                }
                String eventType = ExposureReporter.getPageTitle(insideLink.getType().getName());
                Intent activityIntent = new InsideLinkIntent(activity, insideLink);
                // Here the task id comes from the message itself, whereas onCreate's direct route
                // uses the gttask intent extra.
                activityIntent.putExtra("getui_task_id", message.getTaskid());
                activityIntent.putExtra("getui_message_id", message.getMessageId());
                // The order title, page title, type, data, body is what PushFeedback relies on
                // when it reads indices 0 to 4 of a length-5 array.
                activityIntent.putExtra("sensor_data", new String[]{title, eventType, type, typedata, message.getBody()});
                activityIntent.putExtra("sensor_sf_data", message.getSensorSfData());
                LogUtil.error("GeTuiIntentProxy", "Intenturl2::" + activityIntent.toUri(Intent.URI_INTENT_SCHEME));
                activity.startActivity(activityIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Log.i("GeTuiIntentProxy", "onCreate");
        try {
            String content = getIntent().getStringExtra("extra");
            Log.i("GeTuiIntentProxy", "extra  content=" + content);
            if (!TextUtils.isEmpty(content) && JsonUtils.isValidJson(content)) {
                // Decides the route: true starts the target directly, false relaunches the app
                // with the message JSON.
                boolean strike = AppHelper.isActivityInTasks(this, HomeActivity.class);
                Log.e("GeTuiIntentProxy", "启动了吗？" + strike);
                JSONObject jsonObject = new JSONObject(content);
                // Both keys must be present for either to be stripped. In that case content is
                // re-serialized without them.
                if (jsonObject.has("srcTaskid") && jsonObject.has("pushType")) {
                    jsonObject.remove("srcTaskid");
                    jsonObject.remove("pushType");
                    content = NBSJSONObjectInstrumentation.toString(jsonObject);
                }
                // When a "customized" object is present, it becomes the message content. The
                // remaining outer fields are serialized as sensorSfData, and sf_landing_type
                // decides the type override below. Without it, type stays null and neither
                // override applies.
                JSONObject oldJSONObject = jsonObject.optJSONObject("customized");
                String sensorSfData = null;
                String type = null;
                if (oldJSONObject != null) {
                    content = NBSJSONObjectInstrumentation.toString(oldJSONObject);
                    jsonObject.remove("customized");
                    sensorSfData = NBSJSONObjectInstrumentation.toString(jsonObject);
                    type = jsonObject.optString("sf_landing_type");
                }
                PushMessageBean message = JsonUtils.parsePushMessage(content);
                String mTitle = message.getType();
                String typedata = message.getData();
                String title = message.getTitle();
                // OPEN_APP rewrites the target to "book-shelf". LINK rewrites it to "link", with
                // the data taken from the outer sf_link_url, and updates the bean to match.
                if ("OPEN_APP".equals(type)) {
                    mTitle = "book-shelf";
                    message.setType(mTitle);
                } else if ("LINK".equals(type)) {
                    mTitle = "link";
                    message.setType(mTitle);
                    typedata = jsonObject.optString("sf_link_url");
                    message.setData(typedata);
                }
                InsideLink insideLink = InsideLinkFactory.create(mTitle, typedata, title);
                // A type the factory does not recognise launches nothing, and the activity just
                // finishes.
                if (insideLink.getType() != null) {
                    String mPageTitle = ExposureReporter.getPageTitle(insideLink.getType().getName());
                    String gtTask = getIntent().getStringExtra("gttask");
                    String gtAction = getIntent().getStringExtra("gtaction");
                    LogUtil.info("GeTuiIntentProxy", "gtTask=" + gtTask);
                    LogUtil.info("GeTuiIntentProxy", "gtAction=" + gtAction);
                    TextUtils.isEmpty(gtTask);
                    if (strike) {
                        Intent activityIntent = new InsideLinkIntent(this, insideLink);
                        activityIntent.putExtra("getui_task_id", gtTask);
                        activityIntent.putExtra("getui_message_id", message.getMessageId());
                        activityIntent.putExtra("sensor_data", new String[]{title, mPageTitle, mTitle, typedata, message.getBody()});
                        activityIntent.putExtra("sensor_sf_data", sensorSfData);
                        // A new task is needed because this trampoline activity finishes right
                        // after starting the target.
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtil.error("GeTuiIntentProxy", "Intenturl1::" + activityIntent.toUri(Intent.URI_INTENT_SCHEME));
                        startActivity(activityIntent);
                    } else {
                        // sensorSfData is stored on the bean so it survives the JSON round trip
                        // through the launch intent's "extra".
                        message.setSensorSfData(sensorSfData);
                        String packageName = getPackageName();
                        String beanJson = JsonUtils.toJson(message);
                        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            try {
                                intent.putExtra("extra", beanJson);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reached after every handled or failed attempt, so this activity never stays on screen.
        this.finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following lifecycle overrides only wrap the superclass call in tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
