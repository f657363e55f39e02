/*
 * The fifth pay-no-buy popup style keeps all behaviour of PayNoBuyScenePopupView4 and swaps only
 * the layout resource, so its view lookups and click handling come from the parent and must match
 * the ids in the style-5 layout.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class PayNoBuyScenePopupView5 extends PayNoBuyScenePopupView4 implements View.OnClickListener {

  public PayNoBuyScenePopupView5(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_scene_paynobuy_style5;
  }

  public PayNoBuyScenePopupView5(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PayNoBuyScenePopupView5(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
