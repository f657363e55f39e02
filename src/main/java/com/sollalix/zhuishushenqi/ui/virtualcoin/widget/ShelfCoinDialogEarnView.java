/*
 * Earn-summary pop-up showing new-friend and new-earning counts, with a cancel image and a
 * keep-earning image. Either click first shrinks the content container away, and only when that
 * animation ends does it call onCancel or onConfirm on the inherited listener. That deferral lets
 * the host tear the view down after the collapse has played. setEarnData fills the two counters.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ShelfCoinDialogEarnView extends BaseCoinView implements View.OnClickListener {
    public ShelfCoinDialogEarnView(Context context) {
        super(context);
        initView(context);
    }

    public ShelfCoinDialogEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShelfCoinDialogEarnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private RelativeLayout earnContainer;
    private TextView newFriendNumView;
    private TextView newEarnNumView;
    /**
     * Looked up from the layout, but no shown code loads anything into it.
     */
    private SimpleDraweeView gifView;

    private void initView(Context context) {
        // Makes sure the shared helper instance exists before inflating
        HttpCacheHelper.getInstance();
        LayoutInflater.from(context).inflate(R.layout.layout_shelf_coin_dialog_earn_view, this);
        // earn_container must exist, because playDismissAnimation starts its animation without a
        // null check. The two clickable images, by contrast, are optional.
        earnContainer = findViewById(R.id.earn_container);
        newFriendNumView = findViewById(R.id.new_friend_num);
        newEarnNumView = findViewById(R.id.new_earn_num);
        gifView = findViewById(R.id.iv_gif);
        ImageView cancelView = findViewById(R.id.cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }

        ImageView keepEarnView = findViewById(R.id.iv_keep_earn);
        if (keepEarnView != null) {
            keepEarnView.setOnClickListener(this);
        }
    }

    private ScaleAnimation playDismissAnimation(){
        // Scales X and Y from 1 to 0 around the container's centre. Pivot 0.5 relative to self
        // means it shrinks toward the middle, not a corner.
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, 0.0f, 1f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // Fill-after keeps the container collapsed at scale 0 once the 300 ms run ends, so it does
        // not snap back before the host dismisses the view.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // The animation is started before the caller attaches its listener. This works because the
        // animation only advances on later frames, so the listener is in place before
        // onAnimationEnd fires.
        earnContainer.startAnimation(scaleAnimation);
        return scaleAnimation;
    }

    public void releaseGif() {
        if (gifView == null) {
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.cancel) {
            // A second click during the 300 ms restarts the animation on the container, and each
            // click attaches its own one-shot listener.
            playDismissAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener is read when the animation ends, not when the click happens, so
                    // a listener set or cleared during the animation is the one that counts.
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else if (id == R.id.iv_keep_earn) {
            playDismissAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    public void setEarnData(String newFriendNum , String newEarnNum){
        // A null check on each counter lets layouts without one of them still take the other
        // value. The strings are shown exactly as passed.
        if(null != newFriendNumView){
            newFriendNumView.setText(newFriendNum);
        }
        if(null != newEarnNumView){
            newEarnNumView.setText(newEarnNum);
        }
    }
}
