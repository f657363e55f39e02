/*
 * The sixth pay-no-buy popup style inherits everything from PayNoBuyScenePopupView4 and overrides
 * only getLayoutId, so the style-6 layout must provide whatever view ids and types the parent
 * looks up.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class PayNoBuyScenePopupView6 extends PayNoBuyScenePopupView4 {

  public PayNoBuyScenePopupView6(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_paynobuy_style6;
  }

  public PayNoBuyScenePopupView6(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PayNoBuyScenePopupView6(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
