/*
 * Popup for switching reward mode by hand that also shows the coins earned today and in total. A
 * caller first runs updateCoinStats to fill both lines and highlight the current mode. Taps on
 * either mode layout then move the highlight, store "read" or "ad" and notify the inherited
 * listener, which reads the result through getSelectedMode. The close area notifies through the
 * same onModeChanged callback but leaves selectedMode as it was.
 */
package com.android.zhuishushenqi.module.reader.gold.popup.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;

@NBSInstrumented
public class RewardModeChangeManualPopupView extends BaseRewardModeChangePopupView implements
    View.OnClickListener {

  private FrameLayout closeLayout;
  private RelativeLayout normalModeLayout;
  private RelativeLayout adModeLayout;

  private TextView todayCoinText;
  private TextView totalCoinText;

  /**
   * Null until updateCoinStats or a mode tap sets it, since initView does not set it.
   */
  private String selectedMode;

  public RewardModeChangeManualPopupView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public RewardModeChangeManualPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context)
        .inflate(R.layout.reader_reward_mode_change_manual_popup_view, this);
    normalModeLayout = findViewById(R.id.rl_mode_normal);
    adModeLayout = findViewById(R.id.rl_mode_ad);
    closeLayout = findViewById(R.id.rl_close);
    todayCoinText = findViewById(R.id.tv_coin_already_made_today);
    totalCoinText = findViewById(R.id.tv_coin_already_made_total);
    normalModeLayout.setOnClickListener(this);
    adModeLayout.setOnClickListener(this);
    closeLayout.setOnClickListener(this);
  }

  public void updateCoinStats(long todayCoin, long totalCoin, String mode) {
    SpannableStringBuilder coinBuilder = new SpannableStringBuilder();
    String coin = "";
    try {
      DecimalFormat decimalFormat = new DecimalFormat("###,###");
      // The pattern groups digits in threes, so 1234567 becomes 1,234,567 where the locale uses a
      // comma separator.
      coin = decimalFormat.format(todayCoin);
    } catch (Exception e) {
      e.getMessage();
    }
    // If formatting throws, coin stays empty and the line shows a lone plus sign.
    coin = new StringBuilder("+").append(coin).toString();
    coinBuilder.append("今日赚钱 ").append(coin).append(" 金币");
    // The span starts at 5 because the label before it is four characters plus a space. For 12345
    // the text "+12,345" has length 7, so indices 5 to 12 are coloured and the trailing unit text
    // stays plain.
    coinBuilder.setSpan(new ForegroundColorSpan(0xffee4745), 5, 5 + coin.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    todayCoinText.setText(coinBuilder);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    String total = "";
    try {
      DecimalFormat decimalFormat = new DecimalFormat("###,###");
      total = decimalFormat.format(totalCoin);
    } catch (Exception e) {
      e.getMessage();
    }
    total = new StringBuilder("+").append(total).toString();
    // Same layout as the daily line: the label is again five characters, so the colour span reuses
    // start index 5.
    spannableStringBuilder.append("累积赚钱 ").append(total).append((CharSequence) " 金币");
    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffee4745), 5, 5 + total.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    totalCoinText.setText(spannableStringBuilder);

    selectedMode = mode;
    // Any mode other than "ad", including null, highlights the normal layout; TextUtils.equals
    // handles null without throwing.
    if (TextUtils.equals("ad", mode)) {
      normalModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select);
      adModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select_highlight);
    } else {
      normalModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select_highlight);
      adModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select);
    }
  }

  public String getSelectedMode() {
    return selectedMode;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.rl_mode_normal) {
      selectedMode = "read";
      normalModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select_highlight);
      adModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select);
      if (listener != null) {
        listener.onModeChanged();
      }
    } else if (id == R.id.rl_mode_ad) {
      selectedMode = "ad";
      normalModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select);
      adModeLayout.setBackgroundResource(R.drawable.reader_reward_bg_mode_select_highlight);
      if (listener != null) {
        listener.onModeChanged();
      }
    } else if (id == R.id.rl_close) {
      // Close sends onModeChanged too, with selectedMode unchanged, so the listener sees the mode
      // set earlier.
      if (listener != null) {
        listener.onModeChanged();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
