/*
 * A FrameLayout base for the reward mode-change popups. It holds one listener, set through
 * setOnRewardModePopupListener, which subclasses call when the user picks or leaves a mode.
 */
package com.android.zhuishushenqi.module.reader.gold.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseRewardModeChangePopupView extends FrameLayout {

  /**
   * Protected so subclasses can notify it directly. It may be null, so each caller checks it
   * first.
   */
  protected BaseRewardModeChangePopupView.OnModeChangeListener listener;

  public BaseRewardModeChangePopupView(@NonNull Context context) {
    super(context);
  }

  public BaseRewardModeChangePopupView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnRewardModePopupListener(OnModeChangeListener listener) {
    this.listener = listener;
  }

  public interface OnModeChangeListener {

    void onModeChanged();
  }

  public static class ModeChangeListenerAdapter implements OnModeChangeListener {

    @Override
    public void onModeChanged() {
    }
  }

}
