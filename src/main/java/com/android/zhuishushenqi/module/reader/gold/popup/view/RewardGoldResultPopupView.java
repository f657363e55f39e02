/*
 * Result popup announcing an extra reward, with a fixed tip and button caption set in code after
 * its layout is inflated into the view itself. Tapping either the exit text or the close icon ends
 * in the same onPopupClosed callback, so the listener cannot tell the two apart.
 */
package com.android.zhuishushenqi.module.reader.gold.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class RewardGoldResultPopupView extends FrameLayout implements View.OnClickListener {

  private TextView tipText;
  private TextView exitButton;
  private ImageView closeButton;

  /**
   * Optional; with no listener set, taps still reach the analytics calls but notify nobody.
   */
  private OnResultPopupListener listener;

  public RewardGoldResultPopupView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.reader_reward_gold_result_popup_view, this);
    tipText = findViewById(R.id.tv_reward_tip);
    TextView goldText = findViewById(R.id.tv_reward_gold);
    exitButton = findViewById(R.id.tv_popup_exit);
    closeButton = findViewById(R.id.iv_popup_close);
    // These texts replace whatever the layout gives the two views, for all three constructors.
    tipText.setText("恭喜获得额外奖励");
    exitButton.setText("收下啦");
    closeButton.setOnClickListener(this);
    exitButton.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.tv_popup_exit || id == R.id.iv_popup_close) {
      if (listener != null) {
        listener.onPopupClosed();
      }
    }
    // Runs for every click, matched or not, and closes the instrumentation pair opened at the top.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setPopupListener(OnResultPopupListener listener) {
    this.listener = listener;
  }

  public RewardGoldResultPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Unlike the other two constructors, this one passes a default style attribute through; all
   * three inflate the same layout.
   */
  public RewardGoldResultPopupView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public interface OnResultPopupListener {

    void onPopupClosed();
  }
}
