/*
 * Shows a fixed fast-pay settings layout under a white status bar, with no state or listeners of
 * its own.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.os.Bundle;

import com.zhuishushenqi.R;

public class FastPaySettingActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fast_pay_setting);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

  }
}
