/*
 * Action bar for the web view screen, inflated from layout_progress_action_bar. It switches
 * between two bar layouts and shows a title, a reward gold count and a timed arc progress. It also
 * shows a load progress bar until a page reaches 100. Both cancel buttons call the single listener
 * set through setOnCancelWebListener.
 */
package com.sollalix.zhuishushenqi.x5webview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class ProgressActionBar extends FrameLayout {

    private ImageView cancelWebButton;
    private ImageView cancelWebButton2;

    private TextView titleView;
    private TextView rewardGoldView;
    private ArcProgress timeProgress;
    private ProgressBar webProgressBar;

    private CancelWebListener cancelListener;

    private View actionBar1;
    private View actionBar2;

    public interface CancelWebListener {
        void onCancel();
    }

    public ProgressActionBar(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ProgressActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this FrameLayout before any lookup. Every constructor calls this,
     * so the child views exist once construction ends.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_progress_action_bar, this);
        cancelWebButton = findViewById(R.id.cancel_web);
        cancelWebButton2 = findViewById(R.id.cancel_web_2);
        titleView = findViewById(R.id.web_title);
        rewardGoldView = findViewById(R.id.tv_reward_gold);
        timeProgress = findViewById(R.id.time_progress);
        webProgressBar = findViewById(R.id.pb_web_progress);
        actionBar1 = findViewById(R.id.action_bar_1);
        actionBar2 = findViewById(R.id.action_bar_2);

        // The arc's center shows its value as white text of size 35.
        timeProgress.setOnCenterDraw(new CenterTextDraw(Color.WHITE, 35));

        // Both cancel buttons behave the same way: they call the listener if one is set, with
        // click tracking before and after.
        cancelWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelWebButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * true shows bar 1 with the time progress and hides the first cancel button; false only swaps
     * the bars and leaves those two views as they were.
     */
    public void setActionStyle(boolean style1) {
        if (style1) {
            actionBar1.setVisibility(View.VISIBLE);
            actionBar2.setVisibility(View.GONE);

            timeProgress.setVisibility(View.VISIBLE);
            cancelWebButton.setVisibility(View.GONE);
        } else {
            actionBar1.setVisibility(View.GONE);
            actionBar2.setVisibility(View.VISIBLE);
        }
    }

    public void setActionTitle(String title) {
        // null becomes an empty title, so the previous text is cleared.
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }

    public void setOnCancelWebListener(CancelWebListener listener) {
        this.cancelListener = listener;
    }


    public void setRewardGold(int num) {
        // Skipped when the reward view was not found in the inflated layout.
        if (rewardGoldView != null) {
            rewardGoldView.setText(String.valueOf(num));
        }
    }


    /**
     * 100 hides the bar. Any other value shows it again if it was hidden, so a later page load
     * after a completed one makes it reappear with the new value.
     */
    public void setWebPro(int newProgress) {
        if (newProgress == 100) {
            webProgressBar.setVisibility(GONE);
        } else {
            if (webProgressBar.getVisibility() == GONE) {
                webProgressBar.setVisibility(VISIBLE);
            }
            webProgressBar.setProgress(newProgress);
        }
    }


}
