/*
 * Guide popup that lets the user pick between a reading mode and an ad mode. A tap stores "read"
 * or "ad" in selectedMode before calling the inherited listener, so the listener can read the
 * choice back through getSelectedMode.
 */
package com.android.zhuishushenqi.module.reader.gold.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class RewardModeChangeGuidePopupView extends BaseRewardModeChangePopupView implements
    View.OnClickListener {

  private RelativeLayout normalModeLayout;
  private RelativeLayout adModeLayout;
  private String selectedMode;

  public RewardModeChangeGuidePopupView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public RewardModeChangeGuidePopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.reader_reward_mode_change_guide_popup_view, this);
    normalModeLayout = findViewById(R.id.rl_mode_normal);
    adModeLayout = findViewById(R.id.rl_mode_ad);
    normalModeLayout.setOnClickListener(this);
    adModeLayout.setOnClickListener(this);
    // An empty string, not null, means no choice yet; it stays empty until one of the two layouts
    // is tapped.
    selectedMode = "";
  }

  /**
   * Returns "", "read" or "ad".
   */
  public String getSelectedMode() {
    return selectedMode;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.rl_mode_normal) {
      // Neither tap changes any background here; the view only records the value and notifies.
      selectedMode = "read";
      if (listener != null) {
        listener.onModeChanged();
      }
    } else if (id == R.id.rl_mode_ad) {
      selectedMode = "ad";
      if (listener != null) {
        listener.onModeChanged();
      }
    }
    // Tracked for any click, including ids that match neither branch.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
