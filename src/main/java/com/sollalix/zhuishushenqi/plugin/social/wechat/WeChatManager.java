package com.sollalix.zhuishushenqi.plugin.social.wechat;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import app.info.AppInfoHolder;

/**
 * Holds the app's WeChat API object, registered with the app id from the manifest's WX_APP_ID
 * meta-data, and the activity that started the current WeChat request.
 */
public class WeChatManager {
    private static volatile WeChatManager instance;
    private IWXAPI api;
    private WeakReference<Activity> activityRef;

    public static WeChatManager getInstance() {
        if (instance == null) {
            synchronized (WeChatManager.class) {
                if (instance == null) {
                    instance = new WeChatManager();
                }
            }
        }
        return instance;
    }

    /** Creates and registers the API object once; later calls keep the first one. */
    public synchronized void init(Context context) {
        if (api == null && context != null) {
            Context appContext = context.getApplicationContext();
            String appId = CommonHelper.getWxAppId(appContext);
            api = WXAPIFactory.createWXAPI(appContext, appId, true);
            api.registerApp(appId);
        }
    }

    public IWXAPI getApi() {
        init(AppInfoHolder.getInstance().getContext());
        return api;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        init(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
