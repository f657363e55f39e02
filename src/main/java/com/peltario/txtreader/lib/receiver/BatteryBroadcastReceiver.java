/*
 * Passes each battery broadcast's "level" extra, 0 when absent, to the reader view's config
 * through onProgress.
 */
package com.peltario.txtreader.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltario.txtreader.lib.view.TxtReaderView;

public class BatteryBroadcastReceiver extends BroadcastReceiver
{
  public TxtReaderView view;

  public BatteryBroadcastReceiver(TxtReaderView readerView)
  {
    this.view = readerView;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Skipped while the view or its config is missing.
    if ((intent != null) && (this.view != null) && (this.view.getReaderConfig() != null))
      this.view.getReaderConfig().onProgress(intent.getIntExtra("level", 0));
  }
}
