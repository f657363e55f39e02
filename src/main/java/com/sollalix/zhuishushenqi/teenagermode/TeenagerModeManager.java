/*
 * Tracks whether teenager mode applies and keeps it in step with the server. saveTeenagerMode
 * writes the local flag "teenager_mode_key" in UserPrefs, and both fetch methods feed it from a
 * GET to /user/config. isTeenagerModeOn reads that flag but lets a remote config switch override
 * it. submitAdolescentMode posts a change and leaves the response to the caller's callback.
 * showBindPhoneDialog shows the bound phone number and passes the confirm and cancel taps to an
 * optional listener.
 */
package com.sollalix.zhuishushenqi.teenagermode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PostRoot;
import com.sollalix.zhuishushenqi.model.teenager.TeenagerState;
import com.sollalix.zhuishushenqi.teenager.activity.TeenagerModeHomeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.zhuishushenqi.R;

import java.util.HashMap;

import app.info.AppInfoHolder;
import app.prefs.UserPrefs;

public class TeenagerModeManager {

    /**
     * Reads the "force_close_teenager_switch" config value through the application context. Only
     * the exact string "1" counts as forced closed, so null, empty or any other value means the
     * switch is off.
     */
    public static boolean isForceClosed() {
        //是否强制关闭青少年模式开关
        String switchValue = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "force_close_teenager_switch");
        return "1".equals(switchValue);
    }

    /**
     * Background refresh that does nothing when no account is signed in. On success it stores the
     * server's adolescent flag. On failure, or when the response is not ok or has no data, the
     * stored flag is left as it was.
     */
    public static void fetchTeenagerState() {
        if (!AppHelper.hasAccount()) {
            return;
        }
        String url = app.util.AppUtils.appendApiHost(new StringBuilder(), "/user/config");
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", AppHelper.getTokenOrEmpty());
        stringStringMap.put("platform", "1");
        // Sends the current time in milliseconds as the ts parameter.
        stringStringMap.put("ts", String.valueOf(System.currentTimeMillis()));
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setParams(stringStringMap);
        // The callback is delivered off the main thread, which is enough here because it only
        // writes preferences and touches no views.
        requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
        requestBuilder.setResponseClass(TeenagerState.class);
        requestBuilder.setCallback(new HttpCallback<TeenagerState>() {
            @Override
            public void onSuccess(TeenagerState teenagerState) {
               if (teenagerState==null||!teenagerState.isOk()){
                   return;
               }
               if (teenagerState.getData()==null){
                   return;
               }
                saveTeenagerMode(teenagerState.getData().isAdolescent());
            }

            @Override
            public void onFailure(HttpError t) {

            }
        });
        HttpRequestBody httpRequestBody = requestBuilder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }


    /**
     * Sends the same request as fetchTeenagerState, but when the server reports adolescent mode it
     * also opens TeenagerModeHomeActivity from the given activity. It returns at once for a
     * finishing or destroyed activity or a signed-out user.
     */
    public static void fetchStateAndOpenHome(Activity activity) {
        if (activity==null||activity.isFinishing()||activity.isDestroyed()){
            return;
        }
        if (!AppHelper.hasAccount()) {
            return;
        }
        String url = app.util.AppUtils.appendApiHost(new StringBuilder(), "/user/config");
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", AppHelper.getTokenOrEmpty());
        stringStringMap.put("platform", "1");
        stringStringMap.put("ts", String.valueOf(System.currentTimeMillis()));
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setParams(stringStringMap);
        // Main-thread delivery is needed because the callback may call startActivity.
        requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        requestBuilder.setResponseClass(TeenagerState.class);
        requestBuilder.setCallback(new HttpCallback<TeenagerState>() {
            @Override
            public void onSuccess(TeenagerState teenagerState) {
                if (teenagerState==null||!teenagerState.isOk()){
                    return;
                }
                if (teenagerState.getData()==null){
                    return;
                }
                // The flag is saved before deciding whether to navigate, so the stored value
                // matches the server even when no screen is opened.
                saveTeenagerMode(teenagerState.getData().isAdolescent());
                if (teenagerState.getData().isAdolescent()){
                    Intent intent=new Intent(activity,TeenagerModeHomeActivity.class);
                    intent.putExtra("home_tab_index",1);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpError t) {

            }
        });
        HttpRequestBody httpRequestBody = requestBuilder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * The stored flag counts only when the remote switch is not "1". For example, a stored true
     * with the switch at "1" gives false, and a stored true with the switch absent gives true. If
     * the flag was never saved, the result is false.
     */
    public static boolean isTeenagerModeOn() {
        //是否强制关闭青少年模式开关
        boolean forceClosed = isForceClosed();
        UserPrefs userPrefs = UserPrefs.getUserPrefs();
        boolean mode = userPrefs.getBoolean("teenager_mode_key", Boolean.FALSE);
        return !forceClosed && mode;
    }

    /**
     * Posts the requested mode with the token. The code and mobile parameters are added only when
     * they are non-empty. The caller's callback receives the result on the main thread, and the
     * local flag is not updated here.
     */
    public static void submitAdolescentMode(boolean adolescentMode, String phoneNum, String verifyCode,String codeType, HttpCallback<PostRoot> httpCallback) {
        String url = app.util.AppUtils.appendApiHost(new StringBuilder(), "/user/adolescent");
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", AppHelper.getTokenOrEmpty());
        if (!TextUtils.isEmpty(verifyCode)) {
            stringStringMap.put("code", verifyCode);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            stringStringMap.put("mobile", phoneNum);
        }
        stringStringMap.put("platform", "1");
        // The mode is sent as the text "true" or "false".
        stringStringMap.put("adolescent", String.valueOf(adolescentMode));

        // The zone is fixed at "86" whatever phone number is passed.
        stringStringMap.put("zone", "86");
        stringStringMap.put("codeType", codeType);
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(HttpRequestMethod.POST);
        requestBuilder.setParams(stringStringMap);
        requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        requestBuilder.setResponseClass(PostRoot.class);
        requestBuilder.setCallback(httpCallback);
        HttpRequestBody httpRequestBody = requestBuilder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * Writes the flag that isTeenagerModeOn reads. The force-close switch is not consulted here;
     * it is applied only on read.
     */
    public static void saveTeenagerMode(boolean teenagerMode) {
        UserPrefs userPrefs = UserPrefs.getUserPrefs();
        userPrefs.putBoolean("teenager_mode_key", teenagerMode);
    }

    public static void showBindPhoneDialog(Activity activity,TeenagerDialogListener listener){
        // Returns without showing anything if the activity is null, finishing or destroyed, so no
        // dialog is attached to a dead window.
        if (activity==null||activity.isFinishing()||activity.isDestroyed()){
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.dialogNoBg).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_teenager_bind_phone, null, false);
        TextView tvContent1 = (TextView) view.findViewById(R.id.dialog_content_1);
        TextView tvContent5 = (TextView) view.findViewById(R.id.dialog_content_5);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView applyTv = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        // The label reads "your currently bound phone number:" followed by the number, or by
        // nothing when there is no account, no user, or a mobile value of zero or less.
        String content1="您当前绑定的手机号码："+(AppHelper.getAccount() == null
                || AppHelper.getAccount().getUser() == null || AppHelper.getAccount().getUser().getMobile() <= 0L ? ""
                : String.valueOf(AppHelper.getAccount().getUser().getMobile()));
        tvContent1.setText(content1);
        tvContent5.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a web page titled "how to change the bound phone" at the help-3 FAQ
                // address, leaving the dialog open.
                activity.startActivity(WebIntentFactory.createWebIntent(activity, "如何换绑手机", TeenagerUrls.FAQ_HELP3_URL));
                // Records the click for analytics inside the enter/exit instrumentation bracket
                // that wraps each click handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed. A null listener is allowed and simply skipped.
                dialog.dismiss();
                if (listener!=null){
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                if (listener!=null){
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The content view is set after show because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * onConfirm and onCancel fire only from the two buttons. Closing the dialog any other way,
     * such as with the back key, calls neither.
     */
    public interface TeenagerDialogListener {
        void onConfirm();
        void onCancel();
    }
}
