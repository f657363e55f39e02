/*
 * Banner view that slides across the screen and opens a web page when tapped. Building the view
 * inflates the layout and wires the click handler. Each attach to a window starts two animations:
 * the banner slides in from the right edge and then out to the left, while the background image
 * spins without end. Detaching cancels both animations and sets the detached flag. A tap opens the
 * page, removes the banner from its parent and records the click.
 */
package com.android.zhuishushenqi.module.task.ttdb.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import analytics.AnalyticsContext;

import java.util.LinkedList;

public class TTDBDanmuView extends RelativeLayout {
    public static final int INITIAL_PERIOD = 0;
    private RelativeLayout container;
    private ImageView bgHongbao;
    private TextView lotteryText;
    /**
     * Screen width in pixels, used as the slide distance. The banner starts that far to the right
     * and leaves that far to the left.
     */
    private int offsetX;
    private ObjectAnimator rotateAnimator;
    private AnimatorSet animatorSet;
    /**
     * Set to true once the view leaves the window. DanmuAnimatorListener reads it.
     */
    boolean detached;

    public TTDBDanmuView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TTDBDanmuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with this view as its parent, so the inflated children live
        // inside the banner.
        LayoutInflater.from(context).inflate(R.layout.ttdb_danmu_popup_view_in_reader, this);
        this.container = (RelativeLayout) this.findViewById(R.id.container);
        this.lotteryText = (TextView) this.findViewById(R.id.tv_lottery_text);
        FrameLayout fl_hongbao = (FrameLayout) this.findViewById(R.id.fl_hongbao);
        this.bgHongbao = (ImageView) this.findViewById(R.id.iv_bg_hongbao);
        ImageView iv_hongbao = (ImageView) this.findViewById(R.id.iv_hongbao);
        new LinkedList<>();
        this.container.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The view must be created with an Activity context; any other context makes this
                // cast throw.
                Activity context = (Activity) TTDBDanmuView.this.getContext();
                if (context instanceof ZssqWebActivity) {
                    ZssqWebActivity target = (ZssqWebActivity) context;
                }

                // The page URL gets a fixed query parameter; the result is ttDuobaoUrl +
                // "?redRainPeriod=1".
                context.startActivity(WebIntentFactory.createWebIntent(context, "天天夺宝", AppConstants.ttDuobaoUrl + "?redRainPeriod=1"));
                // Remove this danmu view from its parent once it has been clicked
                if (TTDBDanmuView.this.getParent() != null) {
                    // Removing the view from inside its own click callback is wrapped so that any
                    // failure is printed rather than thrown.
                    try {
                        ((ViewGroup) TTDBDanmuView.this.getParent()).removeView(TTDBDanmuView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String[] tuple = new String[]{"天天夺宝--红包雨弹窗", "阅读器内天天夺宝中奖弹幕点击"};
                // Reports the click with two category labels, the popup and the in-reader click,
                // before the auto-tracking and exit calls.
                CommonUtils.trackButtonClickCategories(AnalyticsContext.create(), tuple);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Width comes from the application context, so it does not depend on the activity that
        // hosts the view.
        this.offsetX = Utils.getScreenWidth(AppInfoHolder.getInstance().getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before the animators are cancelled, so it is already true when the set's
        // end callback runs on cancel.
        this.detached = true;
        // The animators exist only after the first attach, so both are null-checked.
        if (this.rotateAnimator != null) {
            this.rotateAnimator.cancel();
        }

        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is moved off-screen to the right before the set starts, so it does not flash at
        // its resting position during the 1000 ms start delay.
        this.setTranslationX((float) this.offsetX);
        this.lotteryText.setText("天天夺宝红包雨开始了！点击速度去抢！");
        // On a 1080-pixel screen the banner moves 1080 to 0 over 1200 ms after a 1000 ms delay. It
        // then moves 0 to -1080 over 500 ms after another 1000 ms delay, 3700 ms in all.
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(this, "translationX", this.offsetX, 0.0F);
        inAnimator.setDuration(1200L);
        inAnimator.setStartDelay(1000L);
        inAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(this, "translationX", 0.0F, (float) ((-this.offsetX)));
        outAnimator.setDuration(500L);
        outAnimator.setStartDelay(1000L);
        outAnimator.setInterpolator(new AccelerateInterpolator());
        this.animatorSet = new AnimatorSet();
        // after() chains the two animators, so the slide-out and its delay begin only when the
        // slide-in has ended.
        this.animatorSet.play(outAnimator).after(inAnimator);
        this.animatorSet.addListener(new DanmuAnimatorListener(this));
        this.animatorSet.start();
        // One full turn takes 4000 ms, and the infinite RESTART repeat keeps it turning until
        // detach cancels it.
        this.rotateAnimator = ObjectAnimator.ofFloat(this.bgHongbao, "rotation", 0.0F, 360.0F);
        this.rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotateAnimator.setDuration(4000L);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.start();
    }
}
