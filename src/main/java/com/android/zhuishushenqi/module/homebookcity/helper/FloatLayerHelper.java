/*
 * Decides whether the floating layer is shown on a page, and falls back to the floating ad when it
 * is not. loadFloatLayer checks the activity, the account and the top activity image, asks the
 * layer manager for an activity bean matching the page tag, then loads the bean's cover bitmap
 * asynchronously. Both load callbacks route into showFloatLayer, which attaches the close and body
 * listeners, shows the view and sets its bottom margin. The static firstShow flag gates a one-time
 * show event and exposure report.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdManager;
import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdView;
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper;
import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;
import analytics.ExposureReporter;

import java.util.HashMap;
import java.util.Map;

public class FloatLayerHelper {

    /**
     * The show event is reported only while this is true. showFloatLayer sets it to false after
     * the first report, and this class never sets it back to true.
     */
    public static boolean firstShow;

    /**
     * 显示弹窗
     */
    static void
    showFloatLayer(
            FloatLayerView floatLayerView,
            Activity activity,
            FloatLayerBean.ActivityBean bean,
            Bitmap bitmap, String imageUrl) {
        // Without a view there is nothing to show, so the ad check runs instead.
        if (floatLayerView == null) {
            showFallbackAd(activity);
            return;
        }
        // A failed load arrives here with a null bean and a null bitmap and takes the else branch,
        // which hides the layer and checks the ad.
        if (bean != null && bitmap != null) {
            try {
                // The view stays hidden while the image and listeners are set, then is made
                // visible in one step.
                floatLayerView.setVisibility(View.GONE);
                floatLayerView.loadBodyImage(imageUrl, bitmap);
                floatLayerView.setCloseListener(
                        new FloatCloseListener(
                                floatLayerView,
                                bean));
                floatLayerView.setBodyListener(
                        new FloatBodyClickListener(
                                bean,
                                activity));
                floatLayerView.setVisibility(View.VISIBLE);
                // This must run after VISIBLE is set, because adjustBottomMargin acts only on a
                // visible view.
                adjustBottomMargin(floatLayerView);
                if (firstShow) {
                    firstShow = false;
                    Map<String, Object> map = new HashMap<>();
                    map.put("param1", "1");
                    map.put("param2", "32");
                    map.put("param3", bean.get_id());
                    AppInfoHolder.getInstance()
                            .getContext();
                    AppHelper.recordEventWithParams(
                            "1034",
                            AppHelper.buildEventId(), null,
                            map);
                    ExposureReporter.trackFloatLayerExposureWithId(
                            activity.hashCode(),
                            bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.setViewVisibility(floatLayerView, View.GONE);
            showFallbackAd(activity);
        }
    }

    /**
     * The parameter is named activity, but any Context is accepted. loadFloatLayer passes null
     * here when it receives a null activity.
     */
    private static void showFallbackAd(Context activity) {
        FloatAdManager.getInstance()
                .checkFloatAdShown(activity);
    }

    public static void loadFloatLayer(
            FloatLayerView floatLayerView,
            ImageView activityBar,
            FloatAdView floatAdView,
            Activity activity,
            String floatTag) {
        // A missing, finishing or destroyed activity gets no layer. Activity.isDestroyed requires
        // API level 17 or higher.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            showFallbackAd(activity);
            return;
        }
        if (floatLayerView == null) {
            showFallbackAd(activity);
            return;
        }
        // When hasAccount is false, or the top activity image is visible, the layer is hidden and
        // the method returns without the fallback ad.
        if (!AppHelper.hasAccount() || (activityBar != null && activityBar
                .getVisibility() == View.VISIBLE)) {//顶部活动图已显示时不显示浮层
            ToastUtil.setViewVisibility(floatLayerView, View.GONE);
            return;
        }
        FloatLayerBean.ActivityBean bean = FloatLayerManager2.getInstance()
                .findMatchingActivity(activity);
        // A bean meant for another page tag is discarded. For example, floatTag "shelf" with a
        // bean whose page is "city" ends in the fallback path. TextUtils.equals treats two nulls
        // as equal.
        if (bean == null || !TextUtils.equals(floatTag, bean.getFloatLayerPage())) {
            bean = null;
        }
        if (bean == null) {
            ToastUtil.setViewVisibility(floatLayerView, View.GONE);
            showFallbackAd(activity);
            return;
        }
        // The ad view is hidden before the image load starts. If the load fails, showFallbackAd
        // runs its ad check again.
        ToastUtil.setViewVisibility(floatAdView, View.GONE);
        final String coverUrl = SystemUtils.AppUtils.toAbsoluteUrl(bean.getCover());
        // The bean is copied into an effectively final local so the anonymous listener can capture
        // it, because bean was reassigned above.
        final FloatLayerBean.ActivityBean capturedBean = bean;
        ImageLoader.getInstance()
                .loadBitmap(coverUrl,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, Throwable t) {
                                FloatLayerHelper.showFloatLayer(
                                        floatLayerView,
                                        activity,
                                        null,
                                        null, coverUrl);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                FloatLayerHelper.showFloatLayer(
                                        floatLayerView,
                                        activity,
                                        capturedBean,
                                        loadedImage, coverUrl);
                            }
                        });
    }

    /**
     * Moves the view's parent up from the bottom: 192 dp while the recommendation view is showing,
     * otherwise 35 dp. It does nothing for a view that is not visible or has no parent. A parent
     * whose layout params are not MarginLayoutParams throws a ClassCastException, which is caught
     * and printed.
     */
    public static void adjustBottomMargin(View shelfText) {
        if (shelfText.getVisibility() == View.VISIBLE) {
            try {
                ViewGroup parent = (ViewGroup) shelfText.getParent();
                if (parent == null) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent
                        .getLayoutParams();
                if (RecommendDisplayHelper.getInstance()
                        .isRecommendShowing()) {
                    layoutParams.bottomMargin = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance()
                            .getContext()
                            .getApplicationContext(), 192.0F);

                } else {
                    layoutParams
                            .bottomMargin = SystemUtils.AppUtils.systemDpToPx(
                            35.0F);
                }
                parent.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
