/*
 * Loads a splash ad through the ad SDK and shows it inside a host container, with its own skip
 * control and countdown. requestAd stores the request data, the timeout and the activity, then
 * posts SDK init and the load to the main thread and returns true at once. When the ad loads, show
 * places its view, sets up a skip control, starts a SplashCountDownTimer and registers the ad's
 * interaction callbacks. The skip click, countdown finish, SDK skip, SDK time-over and the delayed
 * task after an ad click all end in dismiss, which the dismissed flag limits to one listener call.
 */
package com.sollalix.sdk.aip.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util.AppUtils;
import com.sollalix.sdk.aip.core.AdHostContainer;
import com.sollalix.sdk.aip.core.BaseAdapter2;
import com.sollalix.sdk.aip.core.model.AdRequestParams;
import com.sollalix.sdk.aip.core.model.SplashAdData;
import com.sollalix.sdk.aip.common.util.log.AdLogger;
import com.sollalix.sdk.api.ErrorInfo;
import com.sollalix.sdk.api.splash.SplashAdExtListener;
import com.sollalix.sdk.api.splash.SplashAdListener;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.melnonex.sdk.e.TtAdSdkHelper;
import com.zhuishushenqi.R;

/**
 * <pre>
 * 类描述：　开屏适配类，用于兼容处理开屏广告
 * </pre>
 **/
public class SplashAdAdapter extends BaseAdapter2 {
    private static final String TAG = "LLCSJSPHDLER";

    TTAdNative adNative;
    Activity activity;

    TTSplashAd splashAd;
    SplashAdData adInfo;

    private TextView skipText = null;
    private AdHostContainer hostContainer;
    private SplashCountDownTimer countDownTimer;
    /**
     * Load timeout passed to loadSplashAd; requestAd replaces 0 with 5000 ms.
     */
    int timeoutMs =0;
    /**
     * Length of this adapter's own countdown; with the 1000 ms interval the first label shows 5300
     * / 1000 = 5 seconds.
     */
    int skipCountdownMs = 5300;
    boolean exposed = false;
    /**
     * Set by the first dismiss call so later end paths do nothing.
     */
    boolean dismissed = false;

    /**
     * Does nothing when show has not created the timer yet.
     */
    final void cancelTimer(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public String getTag() {
        return "LLCSJSPHDLER";
    }

    @Override
    public boolean requestAd(final AdRequestParams params) {
        // The params must be a SplashAdData, and its container must be an AdHostContainer, or
        // these casts throw.
        adInfo = (SplashAdData) params;

        SplashAdListener listener = (SplashAdListener) params.getListener();
        // showSplash finds the ad slot and default skip text by id inside this container.
        hostContainer = (AdHostContainer) adInfo.getAdContainer();
        timeoutMs = adInfo.getTimeout() == 0 ? 5000 /*默认超时时间*/: adInfo.getTimeout();

        activity = params.getActivity();

        final String appId = params.getAppId();
        final String codeId = params.getCodeId();

        AdLogger.log(TAG,"POST TK");

        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialised with the application context, while the native loader
                // below is created with the activity itself.
                TtAdSdkHelper.init(activity.getApplicationContext(), appId);

                adNative = TtAdSdkHelper.getAdManager().createAdNative(activity);

                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                AdLogger.log(TAG,"SRT LAD");
                // timeoutMs is handed to the SDK, which calls onTimeout when the load takes
                // longer.
                adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        AdLogger.log(TAG,"onError code = %s,msg = %s",i,s);
                        ErrorInfo adError = new ErrorInfo(i,s);
                        listener.onAdError(adError);

                        SplashAdAdapter.this.notifyError(adError);
                    }

                    @Override
                    public void onTimeout() {
                        // A load timeout is reported to both listeners as an error with code 110.
                        ErrorInfo adError = new ErrorInfo(110, "timeout!");
                        listener.onAdError(adError);
                        AdLogger.log(TAG,"onTimeout");

                        SplashAdAdapter.this.notifyError(adError);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd splashAdAdWrapper) {
                        AdLogger.log(TAG,"onSplashAdLoad");
                        // The ad is kept only for a SplashAdExtListener; for any other listener
                        // splashAd stays null and show() returns false, although notifyLoaded
                        // still runs.
                        if (listener instanceof SplashAdExtListener){
                            splashAd = splashAdAdWrapper;
                            ((SplashAdExtListener) listener).onAdLoaded(SplashAdAdapter.this);
                        }
                        SplashAdAdapter.this.notifyLoaded(SplashAdAdapter.this);
                    }
                },timeoutMs);
            }
        });
        return true;
    }


    @Override
    public boolean show() {
        if (splashAd != null){
            showSplash(adInfo,splashAd);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(ViewGroup parentView) {
        ViewGroup container = adInfo.getAdContainer();

        // A View can have only one parent, so the container is detached from its current parent
        // before being added to parentView with full width and content height.
        if (parentView != null && container != null){

            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null){
                parent.removeView(container);
            }
            AdLogger.log(TAG,"swadd adcainer");

            parentView.addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return show();
    }




    private void showSplash(AdRequestParams info,TTSplashAd splashAd){

        // The SDK's own countdown is disabled so that this adapter's timer and skip control decide
        // when the splash ends.
        splashAd.setNotAllowSdkCountdown();
        final SplashAdListener listener = (SplashAdListener)  info.getListener();

        ViewGroup container = hostContainer.findViewById(R.id.clt_sdk_viewid_ad_container);
        View view = splashAd.getSplashView();
        container.addView(view);

        // A caller-supplied skip view only gets a click handler; otherwise the built-in skip text
        // is shown and both labelled and wired.
        View skipView =adInfo.getSkipView();
        if (skipView == null){
            skipText = hostContainer.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
            skipText.setVisibility(View.VISIBLE);
            skipText.setAlpha(1.0f);
            skipText.setText(AppUtils.newBuilder("跳过(").append(skipCountdownMs / 1000).append("s)").toString());

            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener instanceof SplashAdExtListener){
                        ((SplashAdExtListener) listener).onAdSkip();
                    }

                    // Cancelling stops further tick updates and the finish callback; dismiss would
                    // ignore a second call anyway.
                    SplashAdAdapter.this.cancelTimer();

                    AdLogger.log(TAG,"build cck onAdDismiss1");
                    dismiss(listener);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener instanceof SplashAdExtListener){
                        ((SplashAdExtListener) listener).onAdSkip();
                    }

                    SplashAdAdapter.this.cancelTimer();

                    AdLogger.log(TAG,"build onAdDismiss2");
                    dismiss(listener);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // The countdown starts only when the ad is shown, not when it loads, so load time is not
        // counted against the 5300 ms.
        countDownTimer = new SplashCountDownTimer(new SplashCountDownTimer.TickListener() {
            @Override
            public void onFinish2() {
                AdLogger.log(TAG,"cntdontme cck ofish");
                dismiss(listener);
            }

            @Override
            public void onTick2(long l) {
                AdLogger.log(TAG,"onTick mlisunitis = "+l);

                // Example: 4300 ms left rounds to 4 and the label shows 4300 / 1000 = 4; 400 ms
                // left rounds to 0 and the label keeps its previous value.
                int tm = Math.round(l/1000f);

                // 剩余时间取整为0时不更新文字
                if (skipText != null && tm != 0){
                    skipText.setText(AppUtils.newBuilder("跳过(").append(l / 1000).append(")").toString());
                }
            }
        },skipCountdownMs,1000);
        countDownTimer.start();

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                AdLogger.log(TAG,"onAdClicked");
                SplashAdAdapter.this.cancelTimer();
                // After a click the timer is stopped and dismissal waits 1000 ms, presumably
                // leaving time for whatever the click opens; the dismissed flag keeps it from
                // firing twice.
                MainThreadHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(listener);
                    }
                },1000);

                SplashAdAdapter.this.notifyClick();
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int i) {
                // onAdShow may arrive more than once, but exposure is reported only the first
                // time.
                if (exposed){
                    return;
                }
                exposed = true;
                AdLogger.log(TAG,"onAdShow");

                SplashAdAdapter.this.notifyExposure();
                listener.onAdShow();
                listener.onAdExposure();
            }

            @Override
            public void onAdSkip() {
                AdLogger.log(TAG,"onAdSkip");
                if (listener instanceof SplashAdExtListener){
                    ((SplashAdExtListener) listener).onAdSkip();
                }
                dismiss(listener);
            }

            @Override
            public void onAdTimeOver() {
                AdLogger.log(TAG,"onAdTimeOver");

                dismiss(listener);
            }
        });
    }

    /**
     * Calls onAdDismissed and notifyDismiss at most once, whichever end path arrives first.
     */
    private void dismiss(SplashAdListener listener){
        if (dismissed){
            return;
        }
        dismissed = true;
        AdLogger.log(TAG,"onDismiss etr1");
        listener.onAdDismissed();

        notifyDismiss();
    }
}
