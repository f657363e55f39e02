/*
 * Loads one express interstitial ad through the ad SDK and displays it after it renders. requestAd
 * posts SDK init and loadAd to the main thread and returns true at once, so results reach the
 * caller only through its listener. loadAd builds the slot, keeps the first ad returned and
 * connects its callbacks both to the caller's listener and to the base adapter's notify methods.
 * Showing takes two steps: show triggers render(), and the render-success callback then shows the
 * ad on the activity kept by show(Activity), or else the request's activity.
 */
package com.sollalix.sdk.aip.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sollalix.sdk.aip.core.BaseAdapter2;
import com.sollalix.sdk.aip.core.model.AdRequestParams;
import com.sollalix.sdk.aip.core.model.ExpressAdData;
import com.sollalix.sdk.aip.common.util.log.AdLogger;
import com.sollalix.sdk.api.ErrorInfo;
import com.sollalix.sdk.api.interstitial.InterstitialAdListener;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.melnonex.sdk.e.TtAdSdkHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpressInterstitialAd extends BaseAdapter2 {

    static final String TAG = "LLCSJDIHIMPLTAG";

    private TTAdNative adNative;
    /**
     * Set only in the load callback; stays null until an ad arrives, which is what both show
     * methods check.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set by show(Activity) and read in onRenderSuccess; the weak reference means this adapter
     * does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Once set, further onAdShow callbacks are ignored, so exposure is reported at most once per
     * adapter instance.
     */
    private boolean exposed = false;
    private ExpressAdData adInfo;

    @Override
    public boolean requestAd(final AdRequestParams params) {
        // The SDK must be initialised before loadAd creates the native loader, so both steps run
        // in order inside one main-thread task.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                TtAdSdkHelper.init(params.getContext(), params.getAppId());
                ExpressInterstitialAd.this.loadAd(params);
            }
        });
        return true;
    }

    public void loadAd(AdRequestParams params){
        // The params must really be an ExpressAdData, otherwise this cast throws
        // ClassCastException.
        this.adInfo = (ExpressAdData) params;
        final InterstitialAdListener listener = (InterstitialAdListener) params.getListener();

        int p1 = adInfo.getAdSize().getAdWidth();
        int p2 = adInfo.getAdSize().getAdHeight();

        // A negative height becomes 0 and a width of 0 or less becomes the screen width, so width
        // 0 and height -1 give (screenWidth, 0).
        p2 = p2 < 0 ? 0 : p2;
        p1 = p1 <= 0 ? CommonUtils.getScreenWidth(adInfo.getContext()) : p1
        ;

        AdLogger.log(TAG, "hle-sp1 p1 = %s , p2 = %s",p1,p2);
        // The nested max evaluates to 3, but only the first ad in the returned list is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, Math.max(3, 1)))
                .setExpressViewAcceptedSize(p1, p2)
                .build();
        adNative = TTAdSdk.getAdManager().createAdNative(params.getContext().getApplicationContext());

        adNative.loadInteractionExpressAd(adSlot,new TTAdNative.NativeExpressAdListener(){
            @Override
            public void onError(int i, String s) {
                ErrorInfo adError = new ErrorInfo(i,s);
                listener.onAdError(adError);

                // Each failure path reports the same ErrorInfo to the caller's listener and to the
                // base adapter.
                ExpressInterstitialAd.this.notifyError(adError);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                AdLogger.log(TAG, "onNativeExpressAdLoad");

                // A null or empty result is reported as an error with code -1 rather than as a
                // load.
                if (list == null || list.size() == 0){
                    ErrorInfo adError = new ErrorInfo(-1,"无广告");
                    listener.onAdError(adError);
                    ExpressInterstitialAd.this.notifyError(adError);
                    return;
                }

                expressAd = list.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        ExpressInterstitialAd.this.notifyClick();
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (exposed){
                            return ;
                        }

                        exposed = true;
                        ExpressInterstitialAd.this.notifyExposure();

                        listener.onAdShow();
                        listener.onAdExposure();

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        AdLogger.log(TAG,"onRenderFail s = %s ,i = %d",s, i);

                        ErrorInfo adError = new ErrorInfo(i,s);
                        listener.onAdError(adError);
                        ExpressInterstitialAd.this.notifyError(adError);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        AdLogger.log(TAG,"onRenderSuccess");
                        // The activity from show(Activity) wins while it is still alive; otherwise
                        // the activity stored in the request data is used.
                        Activity activity = activityRef!=null&&activityRef.get()!=null?activityRef.get(): ExpressInterstitialAd.this.adInfo.getActivity();
                        expressAd.showInteractionExpressAd(activity);
                    }
                });
                // onAdLoaded fires before any render, so the caller must call show to trigger
                // render and display.
                listener.onAdLoaded(ExpressInterstitialAd.this);
            }
        });

        AdLogger.log(TAG, "hle-sp1");
    }

    @Override
    public boolean show() {
        // Without an ad this defers to the base class result instead of returning true.
        if (expressAd != null){
            expressAd.render();
            return true;
        }
        return super.show();
    }

    @Override
    public boolean show(Activity activity){
        // Returns true whether or not an ad was loaded; with no ad nothing is rendered and
        // activityRef is left unchanged.
        if (expressAd != null){
            activityRef = new WeakReference<>(activity);
            expressAd.render();
        }
        return true;
    }

    @Override
    public String getTag() {
        return "LLCSJDIHIMPLTAG";
    }
}
