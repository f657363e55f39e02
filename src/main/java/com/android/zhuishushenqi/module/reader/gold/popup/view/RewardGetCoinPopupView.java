/*
 * Popup view offering a watch-video button, a close area and a "don't show again today" toggle;
 * either constructor inflates its layout into the view itself. Close and watch-video taps go to
 * the OnGetCoinPopupListener, and watch-video taps are throttled to one per two seconds. The
 * toggle flips the tapped view's selected state, swaps the icon and tip, and writes the matching
 * reward-popup flags through LocalBookHelper. Every click path ends with the analytics calls that
 * pair with the enter call at its start.
 */
package com.android.zhuishushenqi.module.reader.gold.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.reader.gold.reward2.RewardPopupHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.throttle.ClickThrottle;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
public class RewardGetCoinPopupView extends FrameLayout implements View.OnClickListener {

  private TextView coinTotalText;
  private TextView expTotalText;

  private View watchVideoButton;
  private FrameLayout closeLayout;
  private RelativeLayout notRewardLayout;
  private ImageView notRewardIcon;
  private TextView notRewardTips;

  /**
   * Null until setOnRewardGetCoinPopupListener is called; until then, clicks on close or
   * watch-video notify nobody.
   */
  private OnGetCoinPopupListener listener;

  public RewardGetCoinPopupView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  /**
   * Created in initView, which both constructors run, so it exists before any click reaches
   * onClick.
   */
  private ClickThrottle clickThrottle;

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.reader_reward_get_coins_popup_view, this);
    TextView modeText = findViewById(R.id.tv_mode);
    coinTotalText = findViewById(R.id.tv_reward_coin_total);
    expTotalText = findViewById(R.id.tv_reward_exp_total);

    watchVideoButton = findViewById(R.id.bg_btn_watch_video);
    notRewardLayout = findViewById(R.id.rl_not_reward_popup);
    notRewardIcon = findViewById(R.id.iv_not_reward_popup);
    notRewardTips = findViewById(R.id.tv_not_reward_popup_tips);
    closeLayout = findViewById(R.id.rl_close);
    watchVideoButton.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
    notRewardLayout.setOnClickListener(this);
    clickThrottle=new ClickThrottle();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.rl_close) {
      if (listener != null) {
        listener.onCloseClick();
      }
    } else if (id == R.id.bg_btn_watch_video) {
      // Ignore repeated taps within two seconds
      if (clickThrottle.isFastClick(2000L)) {
        LogUtil.debug("RetryHelper", "click fast");
        // The early return repeats the closing tracking calls so that onClickEventEnter is still
        // matched by onClickEventExit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      if (listener != null) {
        listener.onWatchVideoClick();
      }
    } else if (id == R.id.rl_not_reward_popup) {
      // The layout's selected state records the toggle, and selected means hidden for today. A tap
      // on a selected layout turns popups back on by clearing the hidden-today flag and
      // re-enabling them.
      if (v.isSelected()) {
        v.setSelected(false);
        notRewardIcon.setImageResource(R.drawable.reader_reward_ic_reward_popup);
        notRewardTips.setVisibility(INVISIBLE);
        LocalBookHelper.setRewardPopupHiddenToday(false);
        LocalBookHelper.setRewardPopupEnabled(true);
      } else {
        // Opting out sets both flags the other way and sends one analytics event; no event is sent
        // when opting back in.
        v.setSelected(true);
        notRewardIcon.setImageResource(R.drawable.reader_reward_ic_not_reward_popup);
        notRewardTips.setVisibility(VISIBLE);
        LocalBookHelper.setRewardPopupHiddenToday(true);
        LocalBookHelper.setRewardPopupEnabled(false);
        RewardPopupHelper.trackEvent("阅读器", "赚钱模式奖励弹窗", "今日不再弹出该弹窗");
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setOnRewardGetCoinPopupListener(OnGetCoinPopupListener listener) {
    this.listener = listener;
  }

  public RewardGetCoinPopupView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public interface OnGetCoinPopupListener {

    void onCloseClick();

    void onWatchVideoClick();
  }
}
